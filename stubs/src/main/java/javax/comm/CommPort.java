/*
 * Stand-in for outside code: the Java Communications API (javax.comm), which no registry serves.
 * An open serial or parallel port (see CommPortIdentifier for where its output goes).
 */
package javax.comm;

import java.io.IOException;
import java.io.OutputStream;

public abstract class CommPort {

    public abstract OutputStream getOutputStream() throws IOException;

    public abstract void close();
}
