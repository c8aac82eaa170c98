package com.galdenix.bee.ui.comm;

import java.io.FileWriter;
import java.io.IOException;

public class JavaPrint {

    public static void main(String[] args) {
        try {
            char charCode = 27;

            String ESC = String.valueOf(charCode);

            // Writes SATO commands straight to the Linux parallel port device, and any IOException
            // is reported on standard error.
            FileWriter out = new FileWriter("/dev/parport0");
            out.write(String.format("%sA", ESC));
            out.write(String.format("%sH400%sV100%sWL1SATO", ESC, ESC, ESC));
            out.write(String.format("%sQ1", ESC));
            out.write(String.format("%sZ", ESC));
            out.close();
        } catch (IOException e) {
            System.err.println("Printing to /dev/parport0 failed: " + e.getMessage());
        }
    }
}
