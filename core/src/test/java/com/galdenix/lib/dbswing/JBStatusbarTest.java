/*
 * Checks that a status bar placed in a frame starts at least one clock thread, and that each such
 * thread ends once the frame is disposed.
 */
package com.galdenix.lib.dbswing;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.HashSet;
import java.util.Set;
import javax.swing.JFrame;
import org.junit.Test;

/**
 * The status bar at the foot of the forms.
 */
public class JBStatusbarTest {

    @Test
    public void theClockThreadEndsWhenTheFormIsClosed() throws Exception {
        // Threads are recorded before the status bar exists, so only those it starts remain after
        // removeAll.
        Set<Thread> before = new HashSet<>(Thread.getAllStackTraces().keySet());
        JFrame form = new JFrame();
        form.add(new JBStatusbar());
        form.pack();
        Set<Thread> clocks = new HashSet<>(Thread.getAllStackTraces().keySet());
        clocks.removeAll(before);
        // java.util.Timer names its thread with the Timer- prefix.
        clocks.removeIf(t -> !t.getName().startsWith("Timer-"));
        assertTrue("no clock thread started", !clocks.isEmpty());
        form.dispose();
        for (Thread clock : clocks) {
            // Waits up to two seconds for each thread to finish before asserting it is dead.
            clock.join(2000);
            assertFalse(clock.getName() + " still runs", clock.isAlive());
        }
    }
}
