/*
 * Event with no data, used only as a signal; getSource always returns null.
 */
package com.galdenix.bee.window.event;

import org.bushe.swing.event.EventServiceEvent;

public class RemoveResizeBorderEvent implements EventServiceEvent {
    

    @Override
    public Object getSource() {
        return null;
    }
}
