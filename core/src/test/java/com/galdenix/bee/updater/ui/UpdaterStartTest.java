/*
 * Runs the updater's main entry point and checks that it leaves a visible FrmMain window,
 * disposing each such window it finds.
 */
package com.galdenix.bee.updater.ui;

import static org.junit.Assert.assertTrue;

import java.awt.Frame;
import org.junit.Test;

/** The updater starts to its main window. */
public class UpdaterStartTest {

    @Test
    public void mainOpensTheUpdaterWindow() throws Exception {
        Main.main(new String[0]);
        boolean shown = false;
        for (Frame f : Frame.getFrames()) {
            // Frame.getFrames also lists hidden frames, so visibility is checked as well.
            if (f instanceof FrmMain && f.isVisible()) {
                shown = true;
                f.dispose();
            }
        }
        assertTrue(shown);
    }
}
