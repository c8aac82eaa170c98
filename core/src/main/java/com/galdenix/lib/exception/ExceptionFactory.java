package com.galdenix.lib.exception;

/**
 * This class defines the contract for creating a new Exception.
 *
 */
public abstract class ExceptionFactory {

    /**
     * Implementations may return any Exception subtype; originalException is passed in for
     * wrapping.
     */
    public abstract Exception createException(String exceptionCode, Exception originalException,
            String message);
}
