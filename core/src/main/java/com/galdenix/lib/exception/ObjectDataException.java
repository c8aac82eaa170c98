package com.galdenix.lib.exception;

/**
 * ObjectDataException digunakan untuk penanganan object, misalnya
 * ada keperluan untuk mengetahui objek ini punya parent keamanan atau
 * komponen di bawahnya yang akan berpengaruh terhadap manipulasi object.
 *
 */
public class ObjectDataException extends Exception {

    /**
     * Creates a new instance of <code>ObjectDataException</code> without detail message.
     */
    public ObjectDataException() {
    }

    /**
     * Constructs an instance of <code>ObjectDataException</code> with the specified detail message.
     * @param msg the detail message.
     */
    public ObjectDataException(String msg) {
        super(msg);
    }

    public ObjectDataException(String message, Throwable cause) {
        super(message, cause);
    }

    /**
     * The detail message becomes the cause's toString, or null when cause is null.
     */
    public ObjectDataException(Throwable cause) {
        super(cause);
    }
}
