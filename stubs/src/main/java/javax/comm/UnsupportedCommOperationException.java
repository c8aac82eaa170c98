/*
 * Stand-in for outside code: the Java Communications API (javax.comm), which no registry serves.
 */
package javax.comm;

public class UnsupportedCommOperationException extends Exception {

    public UnsupportedCommOperationException() {
    }

    public UnsupportedCommOperationException(String message) {
        super(message);
    }
}
