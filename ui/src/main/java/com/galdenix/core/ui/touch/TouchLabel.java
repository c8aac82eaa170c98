package com.galdenix.core.ui.touch;

import java.awt.Font;

import javax.swing.JLabel;

/**
 * Label with a larger font for touch screens.
 */
public class TouchLabel extends JLabel {

    public TouchLabel() {
        setFont(getFont().deriveFont(Font.BOLD, 14f));
    }
}
