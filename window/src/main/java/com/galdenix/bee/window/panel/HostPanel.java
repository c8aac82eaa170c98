/*
 * Shows a paged 5-by-5 grid of host buttons, one for each row of the host data set, each coloured
 * by its status code. Call init before any button is built or any event arrives, since it creates
 * host and lookupRow, which every other method uses. A button press builds a HostInfo from the
 * host row and any open bill. Two subscribers, registered in the constructor, keep button colours
 * and the hoststatuscode column in step when a host's status changes or a bill moves to another
 * host.
 */
package com.galdenix.bee.window.panel;

import com.galdenix.bee.window.event.BillMoveEvent;
import com.galdenix.core.ui.touch.TouchButton;
import com.galdenix.core.ui.touch.TouchListPanel;
import com.galdenix.hospitality.bl.data.HostColorConstant;
import com.galdenix.hospitality.bl.data.HostInfo;
import com.galdenix.hospitality.bl.model.Host;
import com.galdenix.hospitality.bl.model.OpenBillList;
import com.galdenix.hospitality.visual.event.HostStatusEvent;
import com.borland.dx.dataset.DataRow;
import com.borland.dx.dataset.DataSet;
import com.borland.dx.dataset.Locate;

import java.util.logging.Level;
import java.util.logging.Logger;

import org.bushe.swing.event.EventBus;
import org.bushe.swing.event.EventSubscriber;

/**
 * Each button's key is the host code and its text is the host description, as bound in init.
 */
public class HostPanel extends TouchListPanel<HostInfo>{

    private Host host;
    /**
     * A reusable search row holding only the hostcode column, used by every locate call to find a
     * host by its code.
     */
    private DataRow lookupRow;
    private TouchButton standardButton = new TouchButton();
    private HostStatusSubcriber subcriber = new HostStatusSubcriber();
    private BillMoveSubscriber billMoveSubscriber = new BillMoveSubscriber();

    public HostPanel() {
        setMaximumColumn(5);
        setMaximumRow(5);
        setShowPaging(true);
        initListener();
    }

    private void initListener(){
            EventBus.subscribe(HostStatusEvent.class, subcriber);
            EventBus.subscribe(BillMoveEvent.class, billMoveSubscriber);
    }



   public void init(){
       host = new Host();
       try {
           host.Load();
       } catch (Exception ex) {
           Logger.getLogger(HostPanel.class.getName()).log(Level.SEVERE, null, ex);
       }
       // The lookup row is built on the loaded data set, so it must come after Load.
       lookupRow = new DataRow(host.getDataSet(), "hostcode");
       setDataSet(host.getDataSet(), "hostcode", "hostdesc");
   }

    @Override
    public HostInfo createEventService(Object... args) {
        HostInfo hostInfo = new HostInfo((String) args[0], (String)args[1]);
        lookupRow.setString("hostcode", (String)args[0]);
        if(host.getDataSet().locate(lookupRow, Locate.FIRST)){
            hostInfo.setHostId(host.getDataSet().getLong("hostid"));
            hostInfo.setHostDesc(host.getDataSet().getString("hostdesc"));
            hostInfo.setHostStatus(host.getDataSet().getString("hoststatuscode"));
                String hostStatus = hostInfo.getHostStatus();
                // Only hosts whose status is not KSNG are looked up in the open bill list, by host
                // id.
                if(!"KSNG".equals(hostStatus)){
                String billnumber = OpenBillList.getInstance().getBillNumber(hostInfo.getHostId());
                hostInfo.getBillInfo().setBillNumber(billnumber);
            }
        }
        return hostInfo;
    }

    @Override
    public TouchButton createTouchButton(DataSet dataSet) {
        // The data set is on the row being rendered, so its status code picks the button colour.
        TouchButton button = super.createTouchButton(dataSet);

        String hostStatus = dataSet.getString("hoststatuscode");
        button.setBackground(HostColorConstant.getButtonBackgroundColor(hostStatus));
        return button;
    }
    
    private class HostStatusSubcriber implements EventSubscriber<HostStatusEvent>{

        @Override
        public void onEvent(HostStatusEvent hse) {
            boolean isMoveHost = hse.isMoveHost();
            // In a move, the last button is clicked first. The recolouring below then goes to the
            // previous button rather than the last one.
            if(isMoveHost && getLastButton() != null){
                getLastButton().doClick();
            }
            TouchButton touchButton = isMoveHost ? getPrevButton() : getLastButton();
            if(touchButton != null){
                touchButton.setBackground(HostColorConstant.getButtonBackgroundColor(hse.getHostStatus()));
                // The button's action command is used as the host code to find the row whose
                // status is updated.
                String key = touchButton.getActionCommand();
                lookupRow.setString("hostcode", key);
                if(host.getDataSet().locate(lookupRow, Locate.FIRST)){
                    host.getDataSet().setString("hoststatuscode", hse.getHostStatus());
                }
            }
        }
        
    }

     private class BillMoveSubscriber implements EventSubscriber<BillMoveEvent> {

        @Override
        public void onEvent(BillMoveEvent bme) {
            String key = bme.getHostCode();
            // getButtonContent may return null when no button is shown for this code. The data set
            // row is still updated, and the last button is set to that null.
            TouchButton b = getButtonContent(key);
            if(b != null){
                b.setBackground(HostColorConstant.getButtonBackgroundColor(bme.getHostStatus()));
            }
            lookupRow.setString("hostcode", key);
            if(host.getDataSet().locate(lookupRow, Locate.FIRST)){
                host.getDataSet().setString("hoststatuscode", bme.getHostStatus());
            }
            setLastButton(b);
        }

    }
}
