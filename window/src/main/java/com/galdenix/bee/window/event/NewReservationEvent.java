/*
 * Event handing a BillTrans to subscribers; the constructor sets it, setTrans can replace it, it
 * is the only data carried, and getSource always returns null.
 */
package com.galdenix.bee.window.event;

import com.galdenix.hospitality.bl.services.BillTrans;

import org.bushe.swing.event.EventServiceEvent;

public class NewReservationEvent implements EventServiceEvent {
    
    private BillTrans trans;

    public NewReservationEvent(BillTrans trans) {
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
