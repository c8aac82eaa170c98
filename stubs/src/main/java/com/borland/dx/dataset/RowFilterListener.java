// Stand-in for outside code (Borland DataExpress), written from the project's callers.
package com.borland.dx.dataset;

import java.util.EventListener;

/** Decides for each row whether a DataSet shows it. */
public interface RowFilterListener extends EventListener {
    void filterRow(ReadRow row, RowFilterResponse response);
}
