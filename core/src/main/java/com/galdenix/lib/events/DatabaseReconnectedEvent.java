/*
 * Event for the event service carrying one boolean fixed at construction; getSource always returns
 * null.
 */
package com.galdenix.lib.events;

import org.bushe.swing.event.EventServiceEvent;

public class DatabaseReconnectedEvent implements EventServiceEvent {

    private final boolean databaseReconnected;

    public DatabaseReconnectedEvent(boolean databaseReconnected) {
        this.databaseReconnected = databaseReconnected;
    }

    public boolean isDatabaseReconnected() {
        return databaseReconnected;
    }

    @Override
    public Object getSource() {
        return null;
    }
}
