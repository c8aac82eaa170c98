/*
 * Drains an input stream line by line on its own thread until the stream ends. Each line gets the
 * type tag as a prefix, e.g. type "ERR" and line "x" give "ERR > x". The result goes to the
 * listener's updateProgress2, or to standard output when no listener was given. A read error is
 * printed and also ends the thread.
 */
package com.galdenix.bee.updater.stream;

import com.galdenix.bee.updater.worker.listener.PatchActionListener;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

import org.openide.util.Exceptions;

public class StreamGobbler extends Thread {

    private final PatchActionListener actionListener;
    private final InputStream is;
    private final String type;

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
            String line;
            while ((line = br.readLine()) != null) {
                if (null != actionListener) {
                    actionListener.updateProgress2(type + " > " + line);
                } else {
                    System.out.println(type + " > " + line);
                }
            }
        } catch (IOException ioe) {
            Exceptions.printStackTrace(ioe);
        }
    }
}
