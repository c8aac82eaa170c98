/*
 * Checked exception whose four constructors pass message and cause straight to Exception.
 */
package com.galdenix.lib.list.exception;

public class LineObjectUniqueIdException extends Exception {

    public LineObjectUniqueIdException() {
    }

    public LineObjectUniqueIdException(String message) {
        super(message);
    }

    public LineObjectUniqueIdException(String message, Throwable cause) {
        super(message, cause);
    }

    public LineObjectUniqueIdException(Throwable cause) {
        super(cause);
    }
}
