// Stand-in for outside code (Borland DataExpress), written from the project's callers.
package com.borland.jb.util;

import java.util.EventListener;
import java.util.EventObject;

/** An event that knows how to deliver itself to a listener. */
public abstract class DispatchableEvent extends EventObject {
    public DispatchableEvent(Object source) {
        super(source);
    }

    public abstract void dispatch(EventListener listener);
}
