/*
 * A thread that reads a text stream line by line until it ends and forwards each line, prefixed
 * with its type label, to the listener's updateProgress2, or to standard output when there is no
 * listener. It must be given a stream and started with start() so that it reads while the process
 * producing the stream runs.
 */
package com.galdenix.bee.updater.stream;

import com.galdenix.bee.updater.worker.listener.PatchActionListener;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

import org.openide.util.Exceptions;

public class StreamGobbler extends Thread {

    private final InputStream is;
    private final String type;
    private final PatchActionListener actionListener;

    public StreamGobbler() {
        this.is = null;
        this.type = null;
        this.actionListener = null;
    }

    public StreamGobbler(InputStream is, String type, PatchActionListener actionListener) {

        this.is = is;
        this.type = type;
        this.actionListener = actionListener;

    }

    @Override
    public void run() {
        try {
            InputStreamReader isr = new InputStreamReader(is);
            BufferedReader br = new BufferedReader(isr);
            String line = null;
            while ((line = br.readLine()) != null) {
                if (null != actionListener) {
                    // With type "ERROR" and the line "done", the message is "ERROR > done".
                    actionListener.updateProgress2(type + " > " + line);

                } else {
                    System.out.println(type + " > " + line);
                }

            }
        } catch (IOException ioe) {
            // A read failure ends the loop; it is reported through the NetBeans Exceptions utility
            // rather than rethrown.
            Exceptions.printStackTrace(ioe);
        }
    }
}
