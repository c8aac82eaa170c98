// Stand-in for outside code (Borland DataExpress), written from the project's callers.
package com.borland.dx.dataset;

/** A second cursor (own sort, filter and current row) over the rows of a StorageDataSet. */
public class DataSetView extends DataSet {
    private StorageDataSet storage;

    public DataSetView() {
    }

    @Override
    public StorageDataSet getStorageDataSet() {
        return storage;
    }

    public void setStorageDataSet(StorageDataSet s) {
        if (storage == s) {
            return;
        }
        if (storage != null) {
            storage.views.remove(this);
        }
        storage = s;
        source = null;
        current = -1;
        editValues = null;
        editRow = null;
        if (s != null) {
            s.views.add(this);
            rebuild(open);
        }
    }

    @Override
    public boolean open() {
        if (storage != null && !storage.isOpen()) {
            storage.open();
        }
        return super.open();
    }
}
