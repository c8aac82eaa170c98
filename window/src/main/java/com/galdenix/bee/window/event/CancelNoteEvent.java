/*
 * Event carrying a single enabled flag, fixed at construction because there is no setter;
 * getSource always returns null.
 */
package com.galdenix.bee.window.event;

import org.bushe.swing.event.EventServiceEvent;

public class CancelNoteEvent implements EventServiceEvent{
    
    private boolean enabled;
    
    public CancelNoteEvent(boolean enabled) {
        this.enabled = enabled;
    }
    
    public boolean isEnabled(){
        return enabled;
    }

    @Override
    public Object getSource() {
        return null;
    }
    
}
