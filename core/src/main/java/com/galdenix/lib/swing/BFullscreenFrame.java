package com.galdenix.lib.swing;

import com.galdenix.lib.OSInfo;

import java.awt.GraphicsConfiguration;
import java.awt.GraphicsDevice;
import java.awt.GraphicsEnvironment;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;

import javax.swing.AbstractAction;
import javax.swing.JComponent;
import javax.swing.JFrame;
import javax.swing.JRootPane;
import javax.swing.KeyStroke;
import javax.swing.SwingUtilities;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * A JFrame that switches between normal and full-screen display, bound to Alt+Shift+Enter. It has
 * two independent switching paths, each with its own saved window state. setFullscreen is run with
 * false by the constructor, and setFullScreenMode is the one the key binding calls. On entering,
 * each path records the extended state, bounds, decoration flag and decoration style, and restores
 * them on leaving. Both hide the frame and release its native peer so the decoration can change.
 * They then use the screen device's full-screen window where allowed, and maximization otherwise.
 */
public class BFullscreenFrame extends JFrame {
	
	private static Logger logger = LoggerFactory.getLogger(BFullscreenFrame.class);

    /**
     * State for setFullscreen. The old* fields hold the window as it was before entering and are
     * written only on entry.
     */
    private boolean fullscreen;
    private boolean oldDecorated;
    private int oldExtendedState;
    private Rectangle oldBound;
    private int oldWindowDecorationStyle;
    /**
     * The binding key is Enter with both Shift and Alt held.
     */
    private KeyStroke ALT_SHIFT_ENTER = KeyStroke.getKeyStroke(KeyEvent.VK_ENTER, InputEvent.SHIFT_DOWN_MASK | InputEvent.ALT_DOWN_MASK);
    private boolean toggleFullscreen = false;
    
    /**
     * State for setFullScreenMode, separate from the fields above. isSwitchingFullScreenMode
     * blocks a new switch until the deferred runnable has finished the current one.
     */
    private boolean isFullScreenMode = false;
    private boolean isSwitchingFullScreenMode;
    private int restoreExtendedState;
    private Rectangle restoreBounds;
    private Rectangle forcedBounds;
    private boolean isUndecorated;
    private int windowDecorationStyle;

    public BFullscreenFrame() {
		initToogleFullscreenAction();
	}
	
	public BFullscreenFrame(String title) {
		super(title);
		initToogleFullscreenAction();
	}
    
    /**
     * The stroke is registered in the root pane's WHEN_IN_FOCUSED_WINDOW map so it fires whichever
     * child has focus. The action flips isFullScreenMode through setFullScreenMode.
     */
    private void initToogleFullscreenAction() {
    	AbstractAction act_SHIFT_W = new AbstractAction() {
			public void actionPerformed(ActionEvent e) {
				toggleFullscreen = !isFullScreenMode();
				setFullScreenMode(toggleFullscreen);
			}
		};
		getRootPane().getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(ALT_SHIFT_ENTER, "ALT-SHIFT-ENTER");
		getRootPane().getActionMap().put("ALT-SHIFT-ENTER", act_SHIFT_W);
		
		// Because fullscreen starts false, this call returns at its first check and leaves the
		// window untouched.
		toggleFullscreen = false;
		setFullscreen(toggleFullscreen);
    }
    
    public boolean isFullscreen() {
		return fullscreen;
	}

    public void setFullscreen(boolean fullscreen) {
        // Returns early when the frame is already in the requested state, so repeated calls do
        // nothing.
        if (isFullscreen() == fullscreen){
            return;
        }
        
        this.fullscreen = fullscreen;
        if (fullscreen){
            // The snapshot is taken only on entry, so leaving restores the earlier window and not
            // the full-screen geometry.
            oldExtendedState = getExtendedState();
            oldBound = getBounds();
            oldDecorated = isUndecorated();
            oldWindowDecorationStyle = getRootPane().getWindowDecorationStyle();
        }
        setVisible(false);
        // The native peer is released because Frame.setUndecorated throws while the frame is
        // displayable.
        removeNotify();
        // When leaving, the frame stays undecorated only if oldDecorated was true. Entering from a
        // decorated frame gives true here, and leaving gives false.
        setUndecorated(isFullscreen() || oldDecorated);
        getRootPane().setWindowDecorationStyle(isFullscreen() ? JRootPane.NONE : oldWindowDecorationStyle);
        GraphicsEnvironment environment = GraphicsEnvironment.getLocalGraphicsEnvironment();
        GraphicsDevice device = environment.getDefaultScreenDevice();
        // Uses the device's full-screen window when supported. Otherwise the frame is maximized
        // and, further down, sized to the usable screen area.
        if(device != null && device.isFullScreenSupported()) {
            device.setFullScreenWindow(isFullscreen() ? this : null);
        } else {
            setExtendedState(isFullscreen() ? java.awt.Frame.MAXIMIZED_BOTH : oldExtendedState);
        }
        Rectangle newBound;
        if (isFullscreen()) {
            newBound = environment.getMaximumWindowBounds();
        } else {
            newBound = oldBound;
        }
        invalidate();
        validate();
        repaint();
        // Explicit bounds are set only on the maximization path, since the device sizes the window
        // in its own full-screen mode.
        if(device == null || !device.isFullScreenSupported()) {
            setPreferredSize(newBound.getSize());
            setBounds(newBound);
        }
        setVisible(true);
    }
    
    public boolean isFullScreenMode() {
        return isFullScreenMode;
    }

    public void setFullScreenMode(boolean fullScreenMode) {
        // Does nothing when the mode is already the requested one, while a switch is still
        // completing, or on macOS.
        if(isFullScreenMode != fullScreenMode && isSwitchingFullScreenMode == false && !OSInfo.isMac()) {
            
            isSwitchingFullScreenMode = true;
            
            if (isFullScreenMode == false) {
                // Saved only when entering from the normal window, so leaving can restore it.
                restoreExtendedState = getExtendedState();
                restoreBounds = getBounds();
                isUndecorated = isUndecorated();
                windowDecorationStyle = getRootPane().getWindowDecorationStyle();
            }
            
            //
            // Exit full screen if in full screen
            //
            GraphicsDevice device = null;
            final GraphicsConfiguration conf = getGraphicsConfiguration();
            if(null != conf) {
                device = conf.getDevice();
                // The device's full-screen window is released explicitly only outside Windows. An
                // IllegalArgumentException is logged and the switch carries on.
                if(isFullScreenMode == true && device.isFullScreenSupported() && !OSInfo.isMac() && !OSInfo.isWindows()) {
                    try {
                        device.setFullScreenWindow(null);
                    }
                    catch(IllegalArgumentException iaE) {
                        logger.info("", iaE);
                    }
                }
            }

            //
            // Set the full screen form to be hidden
            //
            isFullScreenMode = fullScreenMode;
            if(OSInfo.isWindows()) {
                setVisible(false);
            } else {
                setVisible(false);
            }
			// dispose releases the peer so setUndecorated below is allowed, and setVisible(true)
			// shows the frame again afterwards.
			dispose();

            //
            // Adjust frame properties
            //
            setUndecorated(isFullScreenMode || isUndecorated);
            getRootPane().setWindowDecorationStyle(isFullScreenMode ? JRootPane.NONE : windowDecorationStyle);

            // updateBounds is true when leaving full screen. The Windows runnable then puts the
            // frame back at restoreBounds.
            final boolean updateBounds = !isFullScreenMode;
            if(updateBounds || (isFullScreenMode() && !OSInfo.isWindows()) ) {
                if(updateBounds == true) {
                    forcedBounds = restoreBounds;
                }
                else if(null != conf) {
                    forcedBounds = conf.getBounds();
                }
                else {
                    final GraphicsEnvironment ge = GraphicsEnvironment.getLocalGraphicsEnvironment();
                    forcedBounds = ge.getMaximumWindowBounds();
                }
            }
            
            // Windows always takes the maximization path even if the device supports full-screen
            // windows. Other systems use the device when they can.
            if(null != device && device.isFullScreenSupported() && !OSInfo.isWindows()) {
                device.setFullScreenWindow(isFullScreenMode ? this : null);
            }
            else {
                setExtendedState(isFullScreenMode ? java.awt.Frame.MAXIMIZED_BOTH : restoreExtendedState);
            }
            
            //
            // Show form
            //
            if(OSInfo.isWindows()) {
                setVisible(true);

                // The layout refresh and bounds restore wait until pending events have run after
                // showing. The switch flag is cleared only then, so a key press during the switch
                // is ignored.
                SwingUtilities.invokeLater(new Runnable() {
                    @Override
                    public void run() {
                        invalidate();
                        validate();
                        repaint();

                        if(updateBounds == true) {
                            setPreferredSize(restoreBounds.getSize());
                            setBounds(restoreBounds);
                        }

                        isSwitchingFullScreenMode = false;
                    }
                });
            }
            else {
            	setVisible(true);

                // Same deferred refresh as on Windows, without restoring bounds.
                SwingUtilities.invokeLater(new Runnable() {
                    @Override
                    public void run() {
                        invalidate();
                        validate();
                        repaint();

                        isSwitchingFullScreenMode = false;
                    }
                });
            }
    	}
    }
}
