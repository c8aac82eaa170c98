package com.galdenix.bee.bl.util.memorized;

/**
 * Raised when a transaction cannot be memorized, unmemorized or copied from a memorized one.
 */
public class MemorizedException extends Exception {

    public MemorizedException(String message) {
        super(message);
    }

    public MemorizedException(String message, Throwable cause) {
        super(message, cause);
    }
}
