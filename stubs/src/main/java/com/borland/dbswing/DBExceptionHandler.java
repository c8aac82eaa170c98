/*
 * Stand-in for outside code (Borland dbSwing), written from the project's callers: reports an
 * error raised while working with a DataSet in a message box and gives the focus back to the
 * control that was being edited.
 */
package com.borland.dbswing;

import com.borland.dx.dataset.DataSet;

import java.awt.Component;
import java.awt.GraphicsEnvironment;

import javax.swing.JOptionPane;

public class DBExceptionHandler {

    public DBExceptionHandler() {
    }

    public static void handleException(Exception ex) {
        handleException(null, null, ex);
    }

    public static void handleException(DataSet dataSet, Exception ex) {
        handleException(dataSet, null, ex);
    }

    public static void handleException(DataSet dataSet, Component component, Exception ex) {
        String message = ex.getMessage() != null ? ex.getMessage() : ex.toString();
        if (GraphicsEnvironment.isHeadless()) {
            System.err.println(message);
            return;
        }
        JOptionPane.showMessageDialog(component, message, "Error", JOptionPane.ERROR_MESSAGE);
        if (component != null) {
            component.requestFocusInWindow();
        }
    }
}
