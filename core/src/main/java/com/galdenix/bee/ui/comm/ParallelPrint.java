package com.galdenix.bee.ui.comm;

import java.io.IOException;

import javax.comm.NoSuchPortException;
import javax.comm.PortInUseException;
import javax.comm.UnsupportedCommOperationException;
import javax.swing.JFrame;

/**
 * Sends the design built by a CX400Designer to the port opened by CommPortOpen. setCx400 must be
 * called first; the port is closed after one print, even a failed one.
 */
public class ParallelPrint extends CommPortOpen {

    private CX400Designer cx400;

    public ParallelPrint(JFrame f) throws IOException, NoSuchPortException,
            PortInUseException, UnsupportedCommOperationException {
        super(f);
    }

    @Override
    public void converse() throws IOException {
        try {
            cx400.prepareDesign();
            for (String command : cx400.getRptDesign().toString().split("\n")) {
                os.print(command);
            }
        } finally {
            os.close();
            thePort.close();
        }
    }

    public void setCx400(CX400Designer cx400) {
        this.cx400 = cx400;
    }
}
