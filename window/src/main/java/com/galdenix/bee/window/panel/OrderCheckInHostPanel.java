/*
 * Narrows the host list to active hosts in status 'ORDER' or 'DINE' that have an open bill of type
 * 'DI', with the option of leaving one host out. It reuses OpenHostPanel's fields and init. It
 * skips the parent's 'KSNG' query by calling callSuperGenerateContent directly.
 */
package com.galdenix.bee.window.panel;

import com.galdenix.hospitality.bl.data.OpenHostInfo;
import com.galdenix.hospitality.bl.model.OpenBillList;
import com.borland.dx.dataset.DataRow;
import com.borland.dx.dataset.Locate;

import java.util.logging.Level;
import java.util.logging.Logger;

// panel khusus untuk checkin order
public class OrderCheckInHostPanel extends OpenHostPanel{

    @Override
    public void generateContent() {
        // The plain refresh passes null, so no host is left out.
        generateContent(null);
    }
    
    public void generateContent(Long hostId) {
        // The filter is built as text. A bill counts as open when its leavetime and upbillno are
        // both null. Example: hostId 12 appends " AND hostid<>12" to the query.
        try {
            // a null hostId excludes no host
            host.Load(String.format("hoststatuscode IN ('ORDER', 'DINE') AND active=true "
                    + "AND hostid IN (SELECT hostid FROM bill WHERE billtype='DI' AND leavetime IS NULL AND upbillno IS NULL)"
                    + "%s",hostId != null ? " AND hostid<>" + hostId.toString() : ""));
        } catch (Exception ex) {
            Logger.getLogger(OrderCheckInHostPanel.class.getName()).log(Level.SEVERE, null, ex);
        }
        lookupRow=new DataRow(host.getDataSet(),"hostcode");
        callSuperGenerateContent();
    }

    /**
     * Works like the parent's lookup, with one difference in how the bill number is stored.
     */
    @Override
    public OpenHostInfo createEventService(Object... args) {
        OpenHostInfo hostInfo=new OpenHostInfo((String) args[0],(String) args[1]);
        //mencari id berdasarkan code
        lookupRow.setString("hostcode", (String) args[0]);
        if(host.getDataSet().locate(lookupRow, Locate.FIRST)){
            hostInfo.setHostId(host.getDataSet().getLong("hostid"));
            hostInfo.setHostDesc(host.getDataSet().getString("hostdesc"));
            hostInfo.setHostStatus(host.getDataSet().getString("hoststatuscode"));
            String hostStatus=hostInfo.getHostStatus();
            if(!"KSNG".equals(hostStatus)){
                String billNumber=OpenBillList.getInstance().getBillNumber(hostInfo.getHostId());
                // The bill number is stored only when the info carries a bill object; otherwise
                // the info is returned without it.
                if(hostInfo.getBillInfo()!=null){
                    hostInfo.getBillInfo().setBillNumber(billNumber);
                }
            }
        }
        return hostInfo;
    }
}
