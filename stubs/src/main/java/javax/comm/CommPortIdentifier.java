/*
 * Stand-in for outside code: the Java Communications API (javax.comm), which no registry serves.
 * Its "driver" here is a folder: the ports named in the system property javax.comm.ports (a comma
 * list such as "LPT1,COM1") exist, and what a program writes to an open port is appended to the
 * file of that name in the folder named by the system property javax.comm.dir. Any other port
 * name is reported as not found. Nothing that is written is interpreted.
 */
package javax.comm;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

public class CommPortIdentifier {

    private static final Map<String, CommPortIdentifier> PORTS = new HashMap<>();

    private final String name;
    private String owner;

    private CommPortIdentifier(String name) {
        this.name = name;
    }

    /** Looks a port up by name ("LPT1", "COM1", ...): only the configured ports exist. */
    public static synchronized CommPortIdentifier getPortIdentifier(String portName) throws NoSuchPortException {
        String ports = System.getProperty("javax.comm.ports", "");
        if (System.getProperty("javax.comm.dir") == null
                || !Arrays.asList(ports.split("\\s*,\\s*")).contains(portName)) {
            throw new NoSuchPortException("port " + portName + " not found");
        }
        return PORTS.computeIfAbsent(portName, CommPortIdentifier::new);
    }

    /**
     * Opens the port for the named owner, waiting at most timeout ms while another holds it; its
     * output goes to the port's file.
     */
    public synchronized CommPort open(String appName, int timeout) throws PortInUseException {
        long end = System.currentTimeMillis() + timeout;
        while (owner != null) {
            long left = end - System.currentTimeMillis();
            if (left <= 0) {
                throw new PortInUseException("port " + name + " is held by " + owner);
            }
            try {
                wait(left);
            } catch (InterruptedException ex) {
                Thread.currentThread().interrupt();
                throw new PortInUseException("port " + name + " is held by " + owner);
            }
        }
        owner = appName;
        final File file = new File(System.getProperty("javax.comm.dir"), name);
        return new CommPort() {
            private OutputStream out;

            @Override
            public synchronized OutputStream getOutputStream() throws IOException {
                if (out == null) {
                    file.getParentFile().mkdirs();
                    out = new FileOutputStream(file, true);
                }
                return out;
            }

            @Override
            public synchronized void close() {
                try {
                    if (out != null) {
                        out.close();
                    }
                } catch (IOException ex) {
                    // the port is released all the same
                }
                release();
            }
        };
    }

    private synchronized void release() {
        owner = null;
        notifyAll();
    }
}
