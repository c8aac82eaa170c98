// Stand-in for outside code (Borland DataExpress), written from the project's callers.
package com.borland.jb.util;

import java.util.ArrayList;
import java.util.EventListener;
import java.util.List;

/** A list of listeners that DispatchableEvents are delivered to. */
public class EventMulticaster implements java.io.Serializable {
    private final List<EventListener> listeners = new ArrayList<>();

    public static EventMulticaster add(EventMulticaster m, EventListener l) {
        if (m == null) {
            m = new EventMulticaster();
        }
        if (l != null && !m.listeners.contains(l)) {
            m.listeners.add(l);
        }
        return m;
    }

    public static EventMulticaster remove(EventMulticaster m, EventListener l) {
        if (m != null) {
            m.listeners.remove(l);
            if (m.listeners.isEmpty()) {
                return null;
            }
        }
        return m;
    }

    public void dispatch(DispatchableEvent e) {
        for (EventListener l : new ArrayList<>(listeners)) {
            e.dispatch(l);
        }
    }
}
