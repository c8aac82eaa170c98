// Stand-in for outside code (Borland DataExpress), written from the project's callers.
package com.borland.dx.dataset;

import com.borland.jb.util.ChainedException;

/** Error raised by DataSet operations. */
public class DataSetException extends ChainedException {
    public DataSetException(String message) {
        super(message);
    }

    public DataSetException(String message, Throwable cause) {
        super(message, cause);
    }

    public DataSetException(int errorCode, String message) {
        super(message);
    }

    /** Wraps a JDBC or other failure. */
    public static DataSetException wrap(Throwable t) {
        if (t instanceof DataSetException) {
            return (DataSetException) t;
        }
        return new DataSetException(t.getMessage() == null ? t.toString() : t.getMessage(), t);
    }
}
