package com.galdenix.bee.ui.exception;

/**
 * Checked exception with no fields; every constructor forwards its message and cause to Exception
 * unchanged.
 */
public class LimitOverException extends Exception {
    public LimitOverException() {
        super();
    }

    public LimitOverException(String msg) {
        super(msg);
    }

    public LimitOverException(String msg, Throwable cause) {
        super(msg, cause);
    }

    public LimitOverException(Throwable cause) {
        super(cause);
    }
}
