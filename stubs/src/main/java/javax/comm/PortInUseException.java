/*
 * Stand-in for outside code: the Java Communications API (javax.comm), which no registry serves.
 */
package javax.comm;

public class PortInUseException extends Exception {

    public PortInUseException() {
    }

    public PortInUseException(String message) {
        super(message);
    }
}
