/*
 * Event handing a BillTrans to subscribers; set by the constructor and replaceable through
 * setTrans, it is the event's only data, and getSource always returns null.
 */
package com.galdenix.bee.window.event;

import com.galdenix.hospitality.bl.services.BillTrans;

import org.bushe.swing.event.EventServiceEvent;

public class NewDeliveryEvent implements EventServiceEvent {
    
    private BillTrans trans;

    public NewDeliveryEvent(BillTrans trans) {
        this.trans = trans;
    }
    
    public BillTrans getTrans() {
        return trans;
    }

    public void setTrans(BillTrans trans) {
        this.trans = trans;
    }
    
    @Override
    public Object getSource() {
        return null;
    }
    
}
