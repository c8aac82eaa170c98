/*
 * Event that carries one bill status string to subscribers; it is set in the constructor, can be
 * replaced through the setter, and getSource always returns null.
 */
package com.galdenix.bee.window.event;

import org.bushe.swing.event.EventServiceEvent;

public class BillStatusEvent implements EventServiceEvent {
    
    private String billstatus;

    public BillStatusEvent(String billstatus) {
        this.billstatus = billstatus;
    }

    public String getBillstatus() {
        return billstatus;
    }

    public void setBillstatus(String billstatus) {
        this.billstatus = billstatus;
    }

    @Override
    public Object getSource() {
        return null;
    }
    
}
