/*
 * Checked exception adding no state of its own; its four constructors forward the message, the
 * cause or both straight to Exception.
 */
package com.galdenix.bee.ui.exception;

/**
 * thrown when we had HTTP error message.
 */
public class HTTPErrorException extends Exception {

    public HTTPErrorException() {
        super();
    }

    public HTTPErrorException(String message) {
        super(message);
    }

    public HTTPErrorException(String message, Throwable cause) {
        super(message, cause);
    }

    public HTTPErrorException(Throwable cause) {
        super(cause);
    }

}
