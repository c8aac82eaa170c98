package com.galdenix.bee.ui.comm;

import java.io.IOException;
import java.io.PrintStream;

import javax.comm.CommPort;
import javax.comm.CommPortIdentifier;
import javax.comm.NoSuchPortException;
import javax.comm.PortInUseException;
import javax.comm.UnsupportedCommOperationException;
import javax.swing.JFrame;

/**
 * Opens the printer port for a direct-command label printer (CX400) and gives subclasses a
 * stream to it; converse() sends the printer's commands.
 */
public abstract class CommPortOpen {

    /** Name of the port the label printer is attached to. */
    public static final String PORT_NAME = "LPT1";

    /** How long to wait for the port when another program holds it, in seconds. */
    public static final int TIMEOUTSECONDS = 30;

    protected JFrame parent;
    protected CommPort thePort;
    protected PrintStream os;

    /**
     * Opens PORT_NAME; parent (may be null) owns any dialog. Throws NoSuchPortException when no
     * such port exists on this machine.
     */
    public CommPortOpen(JFrame parent) throws IOException, NoSuchPortException,
            PortInUseException, UnsupportedCommOperationException {
        this.parent = parent;
        CommPortIdentifier portId = CommPortIdentifier.getPortIdentifier(PORT_NAME);
        thePort = portId.open("Galdenix", TIMEOUTSECONDS * 1000);
        os = new PrintStream(thePort.getOutputStream(), true);
    }

    /** Sends the printer's commands through os. */
    protected abstract void converse() throws IOException;
}
