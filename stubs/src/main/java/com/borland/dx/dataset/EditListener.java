// Stand-in for outside code (Borland DataExpress), written from the project's callers.
package com.borland.dx.dataset;

import com.borland.jb.util.ErrorResponse;
import java.util.EventListener;

/** Told before (may veto by throwing) and after each edit of a DataSet's rows. */
public interface EditListener extends EventListener {
    void canceling(DataSet ds) throws Exception;
    void inserting(DataSet ds) throws Exception;
    void inserted(DataSet ds);
    void adding(DataSet ds, ReadWriteRow row) throws Exception;
    void added(DataSet ds);
    void modifying(DataSet ds) throws Exception;
    void updating(DataSet ds, ReadWriteRow newRow, ReadRow oldRow) throws Exception;
    void updated(DataSet ds);
    void deleting(DataSet ds) throws Exception;
    void deleted(DataSet ds);
    void addError(DataSet ds, ReadWriteRow row, DataSetException ex, ErrorResponse response);
    void updateError(DataSet ds, ReadWriteRow row, DataSetException ex, ErrorResponse response);
    void deleteError(DataSet ds, DataSetException ex, ErrorResponse response);
    void editError(DataSet ds, Column column, Variant value, DataSetException ex, ErrorResponse response);
}
