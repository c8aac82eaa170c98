/*
 * Checked exception for failures in recurring processing; the constructors only pass message and
 * cause to Exception.
 */
package com.galdenix.bee.bl.util.recurring;

public class RecurringException extends Exception {
    public RecurringException(Throwable ex) {
        super(ex);
    }

    public RecurringException(String message, Throwable e) {
        super(message, e);
    }

    public RecurringException(String message) {
        super(message);
    }

    public RecurringException() {
    }

}
