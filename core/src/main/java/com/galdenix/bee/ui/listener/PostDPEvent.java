/*
 * Event-bus message reporting only a success flag fixed at construction; getSource returns the
 * event itself.
 */
package com.galdenix.bee.ui.listener;

import org.bushe.swing.event.EventServiceEvent;

public class PostDPEvent implements EventServiceEvent {

    private boolean success;

    public PostDPEvent(boolean success) {
        this.success = success;
    }

    public boolean isSuccess() {
        return success;
    }

    public Object getSource() {
        return this;
    }
}
