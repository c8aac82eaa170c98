/*
 * Button sized 100 by 60 with a bold 14-point font and no focus ring, for touch use; the
 * no-argument constructor passes null text.
 */
package com.galdenix.core.ui.touch;

import java.awt.Dimension;
import java.awt.Font;

import javax.swing.JButton;

/**
 * Large button for touch screens.
 */
public class TouchButton extends JButton {

    public TouchButton() {
        this(null);
    }

    public TouchButton(String text) {
        super(text);
        setFont(getFont().deriveFont(Font.BOLD, 14f));
        setFocusPainted(false);
        setPreferredSize(new Dimension(100, 60));
    }
}
