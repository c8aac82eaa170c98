/*
 * Stand-in for outside code: the Java Communications API (javax.comm), which no registry serves.
 */
package javax.comm;

public class NoSuchPortException extends Exception {

    public NoSuchPortException() {
    }

    public NoSuchPortException(String message) {
        super(message);
    }
}
