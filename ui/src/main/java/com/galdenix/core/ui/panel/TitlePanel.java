/*
 * Header strip whose title text lives only in one bold label filling the panel; getTitle and
 * setTitle read and write that label directly.
 */
package com.galdenix.core.ui.panel;

import java.awt.BorderLayout;
import java.awt.Font;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * Header strip showing a title.
 */
public class TitlePanel extends JPanel {

    private final JLabel label = new JLabel();

    public TitlePanel() {
        super(new BorderLayout());
        // Bold 16-point version of the look and feel's default label font.
        label.setFont(label.getFont().deriveFont(Font.BOLD, 16f));
        label.setBorder(BorderFactory.createEmptyBorder(4, 8, 4, 8));
        add(label, BorderLayout.CENTER);
    }

    public String getTitle() {
        return label.getText();
    }

    public void setTitle(String title) {
        label.setText(title);
    }
}
