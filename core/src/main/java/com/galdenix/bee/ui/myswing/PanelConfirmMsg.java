/*
 * Shows a message line above a read-only, word-wrapped text area in a scroll pane. setText fills
 * both and puts the caret at the start, so the view opens at the top of long error text.
 */
package com.galdenix.bee.ui.myswing;

import java.awt.BorderLayout;
import java.awt.Dimension;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;

/**
 * Confirmation message with the error text below it in a scrollable area.
 */
public class PanelConfirmMsg extends JPanel {

    private final JLabel lblMsg = new JLabel();
    private final JTextArea txtErr = new JTextArea(5, 40);

    public PanelConfirmMsg() {
        super(new BorderLayout(5, 5));
        txtErr.setEditable(false);
        txtErr.setLineWrap(true);
        txtErr.setWrapStyleWord(true);
        JScrollPane scroll = new JScrollPane(txtErr);
        // This fixed 420x100 size, rather than the area's 5 rows by 40 columns, sets how much
        // space the scroll pane asks for.
        scroll.setPreferredSize(new Dimension(420, 100));
        add(lblMsg, BorderLayout.NORTH);
        add(scroll, BorderLayout.CENTER);
    }

    public void setText(String msg, String errmsg) {
        lblMsg.setText(msg);
        txtErr.setText(errmsg);
        txtErr.setCaretPosition(0);
    }
}
