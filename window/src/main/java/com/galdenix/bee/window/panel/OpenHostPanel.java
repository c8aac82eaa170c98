/*
 * Shows hosts as green touch buttons, four by four with paging, drawn from the Host dataset. init
 * must run first, because it creates the Host model and binds its hostcode and hostdesc columns to
 * the list. generateContent then loads the hosts whose hoststatuscode is 'KSNG' and rebuilds the
 * lookup row. When a button produces an event, createEventService finds that host's row by its
 * code and fills an OpenHostInfo with the host's id, description and status. For any status other
 * than 'KSNG', it also adds the open bill number from OpenBillList.
 */
package com.galdenix.bee.window.panel;

import com.galdenix.core.ui.touch.TouchButton;
import com.galdenix.core.ui.touch.TouchListPanel;
import com.galdenix.hospitality.bl.data.OpenHostInfo;
import com.galdenix.hospitality.bl.model.Host;
import com.galdenix.hospitality.bl.model.OpenBillList;
import com.borland.dx.dataset.DataRow;
import com.borland.dx.dataset.DataSet;
import com.borland.dx.dataset.Locate;

import java.awt.Color;
import java.util.logging.Level;
import java.util.logging.Logger;

public class OpenHostPanel extends TouchListPanel<OpenHostInfo> {
    protected Host host;
    /**
     * A key row over the hostcode column; createEventService writes a code into it to locate that
     * host's row.
     */
    protected DataRow lookupRow;
    
    public OpenHostPanel() {
        // by default menampilkan 4 x 4
        setMaximumColumn(4);
        setMaximumRow(4);
        setShowPaging(true);
    }
    
    public void init(){
        host=new Host();
        setDataSet(host.getDataSet(), "hostcode", "hostdesc");
    }
    
    @Override
    public void generateContent() {
        // A failed load is only logged, and the list is still rebuilt from whatever the dataset
        // holds.
        try {
            host.Load("hoststatuscode='KSNG'");
        } catch (Exception ex) {
            Logger.getLogger(OpenHostPanel.class.getName()).log(Level.SEVERE, null, ex);
        }
        lookupRow=new DataRow(host.getDataSet(),"hostcode");
        callSuperGenerateContent();
    }

    @Override
    public TouchButton createTouchButton(DataSet dataSet) {
        TouchButton button=super.createTouchButton(dataSet);
        button.setBackground(Color.green);
        return button;
    }

    @Override
    public OpenHostInfo createEventService(Object... args) {
        OpenHostInfo hostInfo=new OpenHostInfo((String) args[0],(String) args[1]);
        //mencari id berdasarkan code
        lookupRow.setString("hostcode", (String) args[0]);
        // locate moves the dataset's cursor to the first row with that code, so the getters below
        // read that host. With no match, the info keeps only the two values given to its
        // constructor.
        if(host.getDataSet().locate(lookupRow, Locate.FIRST)){
            hostInfo.setHostId(host.getDataSet().getLong("hostid"));
            hostInfo.setHostDesc(host.getDataSet().getString("hostdesc"));
            hostInfo.setHostStatus(host.getDataSet().getString("hoststatuscode"));
            String hostStatus=hostInfo.getHostStatus();
            if(!"KSNG".equals(hostStatus)){
                String billNumber=OpenBillList.getInstance().getBillNumber(hostInfo.getHostId());
                hostInfo.getBillInfo().setBillNumber(billNumber);
            }
        }
        return hostInfo;
    }
    
    /**
     * Lets a subclass that replaces generateContent still reach TouchListPanel's version, which it
     * could not call directly from two levels down.
     */
    public void callSuperGenerateContent(){
        super.generateContent();
    }
}
