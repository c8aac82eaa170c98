/*
 * Data-free signal event for the event service; getSource always returns null.
 */
package com.galdenix.bee.window.event;

import org.bushe.swing.event.EventServiceEvent;

public class RefreshTakeAwayEvent implements EventServiceEvent {

    @Override
    public Object getSource() {
        return null;
    }
}
