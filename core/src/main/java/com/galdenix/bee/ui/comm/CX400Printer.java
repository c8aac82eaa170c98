/*
 * Label printer on a comm port that takes a CommPortDesigner; in the shown code, printing only
 * checks that the design holds commands.
 */
package com.galdenix.bee.ui.comm;

import java.io.IOException;

import javax.comm.NoSuchPortException;
import javax.comm.PortInUseException;
import javax.comm.UnsupportedCommOperationException;
import javax.swing.JFrame;

public class CX400Printer extends CommPortOpen implements CommPortPrinter {

    CommPortDesigner reportDesign;

    public CX400Printer(JFrame frame) throws IOException, NoSuchPortException,
            PortInUseException, UnsupportedCommOperationException {
        super(frame);
    }

    @Override
    public void printReport(CommPortDesigner reportDesign) throws Exception {
        this.reportDesign = reportDesign;
        converse();
    }

    @Override
    protected void converse() throws IOException {
        // A null or empty design is rejected with an IOException.
        if (this.reportDesign == null || reportDesign.getRptDesign().length() <= 0) {
            throw new IOException("Report Design Invalid");
        }
    }
}
