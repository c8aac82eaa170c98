/*
 * Event-bus event saying whether UI loading starts or stops; getSource returns null, so listeners
 * rely on the phase alone.
 */
package com.galdenix.bee.ui.event;

import org.bushe.swing.event.EventServiceEvent;

public class UILoadingEvent implements EventServiceEvent {

    public static enum PHASE {
        START, STOP
    };

    private PHASE phase;

    public UILoadingEvent(PHASE phase) {
        this.phase = phase;
    }

    public PHASE getPhase() {
        return phase;
    }

    @Override
    public Object getSource() {
        return null;
    }
}
