// Stand-in for outside code (Borland DataExpress), written from the project's callers.
package com.borland.dx.dataset;

import java.util.EventObject;

/** A change of a DataSet's rows. */
public class DataChangeEvent extends EventObject {
    // DataExpress's numbers: the program tests getID() against the numbers, not the names
    public static final int ROW_ADDED = 1;
    public static final int ROW_DELETED = 2;
    public static final int ROW_CHANGED = 3;
    public static final int ROW_CHANGE_POSTED = 4;
    public static final int DATA_CHANGED = 5;
    public static final int POST_ROW = 6;
    private final int id;
    private final int row;

    public DataChangeEvent(Object source, int id) {
        this(source, id, -1);
    }

    public DataChangeEvent(Object source, int id, int row) {
        super(source);
        this.id = id;
        this.row = row;
    }

    public int getID() { return id; }
    public int getRowAffected() { return row; }
    public boolean multiRowChange() { return id == DATA_CHANGED; }
}
