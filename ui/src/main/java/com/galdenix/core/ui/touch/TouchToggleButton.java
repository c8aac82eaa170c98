/*
 * Toggle button with the same 100 by 60 preferred size, bold 14-point font and no focus ring as
 * TouchButton; null text when none is given.
 */
package com.galdenix.core.ui.touch;

import java.awt.Dimension;
import java.awt.Font;

import javax.swing.JToggleButton;

/**
 * Toggle button for touch screens.
 */
public class TouchToggleButton extends JToggleButton {

    public TouchToggleButton() {
        this(null);
    }

    public TouchToggleButton(String text) {
        super(text);
        setFont(getFont().deriveFont(Font.BOLD, 14f));
        setFocusPainted(false);
        setPreferredSize(new Dimension(100, 60));
    }
}
