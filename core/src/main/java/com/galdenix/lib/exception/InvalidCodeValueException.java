package com.galdenix.lib.exception;

/**
 * Special exception untuk penanganan codeiningus atau chargeCode
 * yang tidak valid.
 *
 */
public class InvalidCodeValueException extends Exception {

    /**
     * Creates a new instance of <code>InvalidCodeValueException</code> without detail message.
     */
    public InvalidCodeValueException() {
    }

    /**
     * Constructs an instance of <code>InvalidCodeValueException</code> with the specified detail message.
     * @param msg the detail message.
     */
    public InvalidCodeValueException(String msg) {
        super(msg);
    }

    public InvalidCodeValueException(String message, Throwable cause) {
        super(message, cause);
    }

    /**
     * The detail message becomes the cause's toString, or null when cause is null.
     */
    public InvalidCodeValueException(Throwable cause) {
        super(cause);
    }
}
