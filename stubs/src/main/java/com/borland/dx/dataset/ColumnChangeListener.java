// Stand-in for outside code (Borland DataExpress), written from the project's callers.
package com.borland.dx.dataset;

import java.util.EventListener;

/** Checks (validate) and follows (changed) a change of a column's value in the current row. */
public interface ColumnChangeListener extends EventListener {
    void changed(DataSet dataSet, Column column, Variant value);

    void validate(DataSet dataSet, Column column, Variant value) throws Exception, DataSetException;
}
