/*
 * Event carrying a layout edit flag; the flag is set in the constructor and can be changed through
 * setIsEdit, and getSource always returns null.
 */
package com.galdenix.bee.window.event;

import org.bushe.swing.event.EventServiceEvent;

public class EditLayoutEvent implements EventServiceEvent {

    private boolean isEdit;
    
    public EditLayoutEvent(boolean isEdit) {
        this.isEdit = isEdit;
    }

    @Override
    public Object getSource() {
        return null;
    }

    public boolean isIsEdit() {
        return isEdit;
    }

    public void setIsEdit(boolean isEdit) {
        this.isEdit = isEdit;
    }
    
    
}
