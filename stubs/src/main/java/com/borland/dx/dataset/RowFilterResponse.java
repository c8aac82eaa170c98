// Stand-in for outside code (Borland DataExpress), written from the project's callers.
package com.borland.dx.dataset;

/** Answer of a RowFilterListener for one row. */
public class RowFilterResponse {
    private boolean added = true;

    public void add() { added = true; }
    public void ignore() { added = false; }
    public boolean isAdded() { return added; }
}
