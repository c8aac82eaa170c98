package com.galdenix.bee.ui.comm;

import java.nio.file.Files;
import javax.comm.CommPortIdentifier;
import org.junit.Test;

/** A CX400 print that fails still frees the label printer's port for the next print. */
public class ParallelPrintTest {

    @Test
    public void aFailedPrintFreesThePort() throws Exception {
        System.setProperty("javax.comm.dir", Files.createTempDirectory("comm").toString());
        System.setProperty("javax.comm.ports", "LPT1");
        try {
            new ParallelPrint(null).converse();
        } catch (NullPointerException ex) {
            // no design was set
        }
        CommPortIdentifier.getPortIdentifier("LPT1").open("test", 0).close();
    }
}
