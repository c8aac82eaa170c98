/*
 * Wraps one daemon thread. It sleeps initialDelay, then loops calling process and sleeping period,
 * so runs are spaced period after each one ends rather than at a fixed rate. A failing process is
 * logged and the loop carries on. cancel sets the flag and interrupts the thread, so a pending
 * sleep ends at once.
 */
package com.galdenix.adsutil.worker;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Background job that runs process() every period milliseconds, the first time after
 * initialDelay, until cancel() is called.
 */
public abstract class AServiceThread {

    private static Logger logger = LoggerFactory.getLogger(AServiceThread.class);
    private final Thread thread;
    /**
     * volatile, so the worker sees cancel's write without locking.
     */
    private volatile boolean canceled;

    /**
     * With start false the caller must call start once; calling it twice, or after constructing
     * with start true, throws IllegalThreadStateException.
     */
    public AServiceThread(String name, final long period, final long initialDelay, boolean start) {
        thread = new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    Thread.sleep(initialDelay);
                    while (!canceled) {
                        try {
                            process();
                        } catch (Exception ex) {
                            logger.error("", ex);
                        }
                        Thread.sleep(period);
                    }
                } catch (InterruptedException ex) {
                    // canceled
                }
            }
        }, name);
        // A daemon thread, so it does not keep the JVM alive.
        thread.setDaemon(true);
        if (start) {
            thread.start();
        }
    }

    public abstract void process() throws Exception;

    public void start() {
        thread.start();
    }

    public void cancel() {
        canceled = true;
        thread.interrupt();
    }
}
