package com.galdenix.core.windows.util;

import java.awt.GraphicsEnvironment;
import java.awt.Rectangle;

import javax.swing.JFrame;

/**
 * Makes a frame cover the whole default screen without decoration.
 */
public class FullscreenUtil {

    /** Call before the frame is shown. */
    public static void setFullscreen(JFrame frame) {
        Rectangle bounds = GraphicsEnvironment.getLocalGraphicsEnvironment().getDefaultScreenDevice()
                .getDefaultConfiguration().getBounds();
        frame.setUndecorated(true);
        frame.setBounds(bounds);
        frame.setExtendedState(JFrame.MAXIMIZED_BOTH);
    }
}
