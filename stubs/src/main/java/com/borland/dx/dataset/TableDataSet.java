// Stand-in for outside code (Borland DataExpress), written from the project's callers.
package com.borland.dx.dataset;

/** A StorageDataSet filled by hand or by a provider set on it. */
public class TableDataSet extends StorageDataSet {
    public TableDataSet() {
    }
}
