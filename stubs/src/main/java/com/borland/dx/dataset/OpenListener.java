// Stand-in for outside code (Borland DataExpress), written from the project's callers.
package com.borland.dx.dataset;

import java.util.EventListener;

/** Told around the opening and closing of a DataSet. */
public interface OpenListener extends EventListener {
    void opening(DataSet dataSet);
    void opened(DataSet dataSet);
    void closing(DataSet dataSet);
    void closed(DataSet dataSet);
}
