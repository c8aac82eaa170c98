/*
 * Stand-in for outside code: the Java Communications API (javax.comm), which no registry serves.
 * No port driver is present here, so every port name is reported as not found.
 */
package javax.comm;

public class CommPortIdentifier {

    private CommPortIdentifier() {
    }

    /** Looks a port up by name ("LPT1", "COM1", ...): with no driver, none exists. */
    public static CommPortIdentifier getPortIdentifier(String portName) throws NoSuchPortException {
        throw new NoSuchPortException("No communication port driver: port " + portName + " not found");
    }

    /** Opens the port for the named owner, waiting at most timeout ms while another holds it. */
    public CommPort open(String appName, int timeout) throws PortInUseException {
        throw new PortInUseException("Port cannot be opened: no communication port driver");
    }
}
