package com.galdenix.bee.ui;

import java.awt.Component;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.GraphicsEnvironment;
import java.awt.Rectangle;
import java.awt.Window;
import java.net.URL;

import javax.swing.ImageIcon;
import javax.swing.JFrame;

/**
 * Shared helpers for the screens: the main window, centring, the busy cursor and the window icon.
 */
public final class ScreenManager {

    private static final String ICON = "/com/galdenix/lib/dbswing/images/bee_logo.png";

    private ScreenManager() {
    }

    /**
     * Returns the open main window, or null while it is not built yet (login, splash).
     */
    public static MyFrame getMainFrame() {
        for (Frame frame : Frame.getFrames()) {
            if (frame instanceof MyFrame && frame.isDisplayable()) {
                return (MyFrame) frame;
            }
        }
        return null;
    }

    /**
     * Owner for dialogs: the main window when it is open, else null.
     */
    public static JFrame getParent() {
        return getMainFrame();
    }

    /**
     * Centres the component on its parent when it has a visible one, else on the screen.
     */
    public static void setCenter(Component comp) {
        if (comp instanceof Window) {
            Window owner = ((Window) comp).getOwner();
            ((Window) comp).setLocationRelativeTo(owner != null && owner.isShowing() ? owner : null);
            return;
        }
        Rectangle screen = GraphicsEnvironment.getLocalGraphicsEnvironment().getMaximumWindowBounds();
        Dimension size = comp.getSize();
        comp.setLocation(screen.x + (screen.width - size.width) / 2,
                screen.y + (screen.height - size.height) / 2);
    }

    /**
     * Returns a rectangle of the given size centred on the screen.
     */
    public static Rectangle createCenteredRectangle(int width, int height) {
        Rectangle screen = GraphicsEnvironment.getLocalGraphicsEnvironment().getMaximumWindowBounds();
        return new Rectangle(screen.x + (screen.width - width) / 2,
                screen.y + (screen.height - height) / 2, width, height);
    }

    public static void setCursorThinking(Component comp) {
        if (comp != null) {
            comp.setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
        }
    }

    public static void setCursorDefault(Component comp) {
        if (comp != null) {
            comp.setCursor(Cursor.getDefaultCursor());
        }
    }

    /**
     * Gives the window the application icon.
     */
    public static void setImage(Window window) {
        URL url = ScreenManager.class.getResource(ICON);
        if (url != null) {
            window.setIconImage(new ImageIcon(url).getImage());
        }
    }
}
