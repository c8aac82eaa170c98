/*
 * Checked exception that carries an optional string error number alongside the usual message and
 * cause. Each constructor routes the number through init into setExceptionNumber. The no-argument
 * form leaves the number null, and the setter can replace it after construction.
 */
package com.galdenix.lib.exception;

/**
 * The basic exception of BITS application. This exception contains
 * an error number information.
 *
 */
public class BITSException extends Exception {

    private String exceptionNumber;

    public BITSException() {
        init(null);
    }

    public BITSException(String exceptionNumber, String message) {
        super(message);

        init(exceptionNumber);
    }

    public BITSException(String errorNumber, String message, Throwable cause) {
        super(message, cause);
        init(errorNumber);
    }

    public String getExceptionNumber() {
        return exceptionNumber;
    }

    public void setExceptionNumber(String exceptionNumber) {
        this.exceptionNumber = exceptionNumber;
    }

    private void init(String exceptionNumber) {
        setExceptionNumber(exceptionNumber);
    }
}
