/*
 * Event-bus message holding one success flag, set at construction, and returning the event itself
 * as its source.
 */
package com.galdenix.bee.ui.listener;

import org.bushe.swing.event.EventServiceEvent;

public class PostRecurringEvent implements EventServiceEvent {

    private boolean success;

    public PostRecurringEvent(boolean success) {
        this.success = success;
    }

    public boolean isSuccess() {
        return success;
    }

    public Object getSource() {
        return this;
    }
}
