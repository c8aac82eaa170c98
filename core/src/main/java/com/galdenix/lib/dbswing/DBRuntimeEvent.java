/*
 * Dispatchable event that tells a ChangeListener of a change by wrapping the same source in a new
 * ChangeEvent.
 */
package com.galdenix.lib.dbswing;

import com.borland.jb.util.DispatchableEvent;

import java.util.EventListener;

import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

public class DBRuntimeEvent extends DispatchableEvent {

    public DBRuntimeEvent(Object source) {
        super(source);
    }
    /**
     * A listener that is not a ChangeListener fails here with a ClassCastException.
     */
    public void dispatch(EventListener listener) {
        ((ChangeListener)listener).stateChanged(new ChangeEvent(super.source));
    }
}
