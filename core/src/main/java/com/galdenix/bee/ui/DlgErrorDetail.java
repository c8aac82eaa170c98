/*
 * Builds an error box from a JOptionPane and wraps its content pane, together with a scrollable,
 * read-only, word-wrapped copy of the detail, in a DetailMessageDialog. The box is shown and then
 * disposed. The component that had keyboard focus is noted first and asked for focus again after
 * the box closes.
 */
package com.galdenix.bee.ui;

import com.galdenix.bee.ui.myswing.DetailMessageDialog;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.KeyboardFocusManager;

import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;

import org.slf4j.Logger;

/**
 * Modal error box showing the message, with the detail text (usually a stack trace) in an
 * expandable part. Constructing it shows it; a given logger also records the error.
 */
public class DlgErrorDetail {

    public DlgErrorDetail(String msg, String detail) {
        this(msg, detail, null);
    }

    public DlgErrorDetail(String msg, String detail, Logger logger) {
        if (logger != null) {
            logger.error("{}\n{}", msg, detail);
        }
        Component focus = KeyboardFocusManager.getCurrentKeyboardFocusManager().getFocusOwner();
        JOptionPane pane = new JOptionPane(msg, JOptionPane.ERROR_MESSAGE);
        JDialog dialog = pane.createDialog(ScreenManager.getParent(), "Error");
        JTextArea text = new JTextArea(detail);
        text.setEditable(false);
        text.setLineWrap(true);
        text.setWrapStyleWord(true);
        JScrollPane scroll = new JScrollPane(text);
        scroll.setPreferredSize(new Dimension(500, 200));
        DetailMessageDialog content = new DetailMessageDialog(dialog.getContentPane(), scroll);
        // The bottom part is passed false for null or empty detail, so only real detail text is
        // offered.
        content.showBottom(detail != null && detail.length() > 0);
        dialog.setContentPane(content);
        dialog.pack();
        dialog.setResizable(true);
        // createDialog makes a modal dialog, so this call blocks until the user closes it; dispose
        // and the focus request run only after that.
        dialog.setVisible(true);
        dialog.dispose();
        if (focus != null) {
            focus.requestFocus();
        }
    }
}
