// Stand-in for outside code (Borland DataExpress), written from the project's callers.
package com.borland.dx.dataset;

import com.borland.jb.util.ErrorResponse;
import java.util.EventListener;

/** Told before and after each row is written back to the database. */
public interface ResolverListener extends EventListener {
    void insertingRow(ReadWriteRow row, ResolverResponse response) throws DataSetException;
    void insertedRow(ReadWriteRow row) throws DataSetException;
    void deletingRow(ReadWriteRow row, ResolverResponse response) throws DataSetException;
    void deletedRow(ReadWriteRow row) throws DataSetException;
    void updatingRow(ReadWriteRow row, ReadRow oldRow, ResolverResponse response) throws DataSetException;
    void updatedRow(ReadWriteRow row, ReadRow oldRow) throws DataSetException;
    void insertError(DataSet ds, ReadWriteRow row, DataSetException ex, ErrorResponse response) throws DataSetException;
    void deleteError(DataSet ds, ReadWriteRow row, DataSetException ex, ErrorResponse response) throws DataSetException;
    void updateError(DataSet ds, ReadWriteRow row, ReadRow oldRow, ReadWriteRow updRow, DataSetException ex,
            ErrorResponse response) throws DataSetException;
}
