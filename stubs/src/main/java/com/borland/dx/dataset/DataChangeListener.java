// Stand-in for outside code (Borland DataExpress), written from the project's callers.
package com.borland.dx.dataset;

import java.util.EventListener;

/** Told when rows are added, changed or deleted, and before a row is posted. */
public interface DataChangeListener extends EventListener {
    void dataChanged(DataChangeEvent event);

    void postRow(DataChangeEvent event) throws Exception;
}
