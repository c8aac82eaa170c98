package com.galdenix.lib.hidprovider.exception;

/**
 * Checked exception raised by HidProvider.getHid when the hardware id cannot be read.
 */
public class HidProviderException extends Exception {

    /**
     * Creates a new instance of <code>HidProviderException</code> without detail message.
     */
    public HidProviderException() {
    }

    /**
     * Constructs an instance of <code>HidProviderException</code> with the specified detail message.
     * @param msg the detail message.
     */
    public HidProviderException(String msg) {
        super(msg);
    }

    public HidProviderException(String message, Throwable cause) {
        super(message, cause);
    }

    public HidProviderException(Throwable cause) {
        super(cause);
    }
}
