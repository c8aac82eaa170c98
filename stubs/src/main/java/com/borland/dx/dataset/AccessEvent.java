// Stand-in for outside code (Borland DataExpress), written from the project's callers.
package com.borland.dx.dataset;

import java.util.EventObject;

/** A DataSet opened or closed (with the reason for a close). */
public class AccessEvent extends EventObject {
    public static final int OPEN = 1;
    public static final int CLOSE = 2;
    public static final int UNSPECIFIED = 0;
    public static final int STRUCTURE_CHANGE = 1;
    public static final int PROPERTY_CHANGE = 2;
    public static final int DATA_CHANGE = 3;
    public static final int UNKNOWN = 4;
    private final int id;
    private final int reason;

    public AccessEvent(Object source, int id, int reason) {
        super(source);
        this.id = id;
        this.reason = reason;
    }

    public int getID() { return id; }
    public int getReason() { return reason; }
}
