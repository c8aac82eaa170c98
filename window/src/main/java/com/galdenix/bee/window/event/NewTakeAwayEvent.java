/*
 * Event handing a BillTrans to subscribers; it is set by the constructor, replaceable through
 * setTrans, and is the only data, since getSource always returns null.
 */
package com.galdenix.bee.window.event;

import com.galdenix.hospitality.bl.services.BillTrans;

import org.bushe.swing.event.EventServiceEvent;

public class NewTakeAwayEvent implements EventServiceEvent {
    
    private BillTrans trans;

    public NewTakeAwayEvent(BillTrans trans) {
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
