// Stand-in for outside code (Borland DataExpress), written from the project's callers.
package com.borland.dx.dataset;

/** A component bound to a DataSet. */
public interface DataSetAware {
    void setDataSet(DataSet dataSet);
    DataSet getDataSet();
}
