/*
 * Holds one shared reference to the application's main FrameView and centres dialogs on the
 * screen. BeeApplicationView registers itself through setMainFrameView, and other classes read it
 * back with getMainFrameView.
 */
package com.galdenix.bee.window;

import java.awt.Dimension;
import java.awt.Toolkit;

import javax.swing.JDialog;

public class FrameViewManager {

    private static FrameViewManager singleton;
    private org.jdesktop.application.FrameView frameView;
    /**
     * Read once when the class loads and reused by every setCenter call.
     */
    private static Dimension screen = Toolkit.getDefaultToolkit().getScreenSize();

    public static synchronized FrameViewManager getDefault() {
        if (singleton == null) {
            singleton = new FrameViewManager();
        }
        return singleton;
    }

    public void setMainFrameView(org.jdesktop.application.FrameView view) {
        frameView = view;

    }

    public org.jdesktop.application.FrameView getMainFrameView() {
        return frameView;
    }
    
    /**
     * The dialog must already have its size; e.g. a 400x300 dialog on a 1366x768 screen is placed
     * at (483, 234).
     */
    public static void setCenter(JDialog dialog) {
        //center

        int x = screen.width / 2 - dialog.getWidth() / 2;
        int y = screen.height / 2 - dialog.getHeight() / 2;
        dialog.setLocation(x, y);

    }

}
