// Stand-in for outside code (Borland DataExpress), written from the project's callers.
package com.borland.dx.dataset;

import java.util.EventObject;

/** The current row of a DataSet moved. */
public class NavigationEvent extends EventObject {
    public static final int MODE = 1;
    private final int id;

    public NavigationEvent(Object source) {
        this(source, MODE);
    }

    public NavigationEvent(Object source, int id) {
        super(source);
        this.id = id;
    }

    public int getID() { return id; }
}
