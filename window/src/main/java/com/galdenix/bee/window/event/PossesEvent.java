/*
 * Event carrying one possesStatus string, set by the constructor and replaceable through its
 * setter; getSource always returns null, so subscribers rely only on the status.
 */
package com.galdenix.bee.window.event;

import org.bushe.swing.event.EventServiceEvent;

public class PossesEvent implements EventServiceEvent {
    
    private String possesStatus;

    public PossesEvent(String possesStatus) {
        this.possesStatus = possesStatus;
    }

    public String getPossesStatus() {
        return possesStatus;
    }

    public void setPossesStatus(String possesStatus) {
        this.possesStatus = possesStatus;
    }

    @Override
    public Object getSource() {
        return null;
    }
    
}
