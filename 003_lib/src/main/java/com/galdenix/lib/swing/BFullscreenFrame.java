package com.galdenix.lib.swing;

import java.awt.GraphicsDevice;
import java.awt.GraphicsEnvironment;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;

import javax.swing.AbstractAction;
import javax.swing.JComponent;
import javax.swing.JFrame;
import javax.swing.JRootPane;
import javax.swing.KeyStroke;

public class BFullscreenFrame extends JFrame{
    private boolean fullscreen;
    private boolean oldDecorated;
    private int oldExtendedState;
    private Rectangle oldBound;
    private int oldWindowDecorationStyle;
    private KeyStroke ALT_SHIFT_ENTER = KeyStroke.getKeyStroke(KeyEvent.VK_ENTER, KeyEvent.ALT_DOWN_MASK | KeyEvent.SHIFT_DOWN_MASK);
    private boolean toggleFullscreen = false;
    
    public BFullscreenFrame(){
        super();
        initToogleFullscreenAction();
    }
    
    public BFullscreenFrame(String title){
        super(title);
        initToogleFullscreenAction();
    }
    
    private void initToogleFullscreenAction(){
        AbstractAction act_SHIFT_W = new AbstractAction(){
            public void actionPerformed(ActionEvent e){
                toggleFullscreen = !isFullscreen();
                setFullscreen(toggleFullscreen);
            }
        };
        getRootPane().getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW)
        .put(ALT_SHIFT_ENTER, "ALT-SHIFT-ENTER");
        getRootPane().getActionMap().put("ALT-SHIFT-ENTER", act_SHIFT_W);
        toggleFullscreen = false;
        setFullscreen(toggleFullscreen);
    }
    
    public boolean isFullscreen() {
        return fullscreen;
    }
    
    
    public void setFullscreen(boolean fullscreen){
        
        if (isFullscreen() == fullscreen)
            return;
        
        this.fullscreen = fullscreen;
        
        if (fullscreen) {
            // save frame state before changing it.
            oldExtendedState = getExtendedState();
            oldBound         = getBounds();
            oldDecorated     = isUndecorated();
            
            oldWindowDecorationStyle = getRootPane().getWindowDecorationStyle();
        }
        
        setVisible(false);
        removeNotify();
        
        
        setUndecorated(isFullscreen() || oldDecorated);
        getRootPane().setWindowDecorationStyle(isFullscreen() ? JRootPane.NONE : oldWindowDecorationStyle);
        
        GraphicsEnvironment environment = GraphicsEnvironment.getLocalGraphicsEnvironment();
        GraphicsDevice      device      = environment.getDefaultScreenDevice();
        
        if (device != null && device.isFullScreenSupported()) {
            device.setFullScreenWindow(isFullscreen() ? this : null);
        } else {
            setExtendedState(isFullscreen() ? JFrame.MAXIMIZED_BOTH : oldExtendedState);
        }
        
        Rectangle newBound;
        
        if (isFullscreen())
            newBound = environment.getMaximumWindowBounds();
        else
            newBound = oldBound;
        
        invalidate();
        validate();
        repaint();
        
        if (device == null || ! device.isFullScreenSupported()) {
            setPreferredSize( newBound.getSize() );
            setBounds( newBound );
        }
        
        setVisible(true);
    }    
}
