/*
 * Every overload passes nulls for what it lacks and lands in the three-argument form. That form
 * logs the exception with its stack trace before anything else, so a headless run still records it
 * and then returns without a dialog. With a display, the message appears in a modal error dialog
 * over the given component, or the active window when none is given, and the call returns only
 * after the user closes it.
 */
package com.galdenix.lib.exception;

import com.borland.dx.dataset.DataSet;

import java.awt.Component;
import java.awt.GraphicsEnvironment;
import java.awt.KeyboardFocusManager;

import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Shows an error of a data-bound screen to the user. When a component is given, it gets the focus
 * back after the message is closed.
 */
public class BDBExceptionHandler {

    private static final Logger logger = LoggerFactory.getLogger(BDBExceptionHandler.class);
    private static BDBExceptionHandler instance;

    /**
     * Creates the one shared instance on first use. It is synchronized so two threads cannot both
     * see null and build two.
     */
    public static synchronized BDBExceptionHandler getInstance() {
        if (instance == null) {
            instance = new BDBExceptionHandler();
        }
        return instance;
    }

    public static void handleException(Exception ex) {
        handleException(null, null, ex);
    }

    public static void handleException(DataSet dataSet, Exception ex) {
        handleException(dataSet, null, ex);
    }

    public static void handleException(DataSet dataSet, Component component, Exception ex) {
        logger.error(ex.getMessage(), ex);
        if (GraphicsEnvironment.isHeadless()) {
            return;
        }
        Component parent = component != null ? component
                : KeyboardFocusManager.getCurrentKeyboardFocusManager().getActiveWindow();
        // An exception without a message, such as a bare NullPointerException, is shown by its
        // toString, which is the class name.
        String message = ex.getMessage() != null ? ex.getMessage() : ex.toString();
        JOptionPane.showMessageDialog(parent, message, "Error", JOptionPane.ERROR_MESSAGE);
        if (component != null) {
            final Component focus = component;
            // Deferred so the focus request runs after the closed dialog's own events have been
            // processed.
            SwingUtilities.invokeLater(new Runnable() {
                @Override
                public void run() {
                    focus.requestFocusInWindow();
                }
            });
        }
    }
}
