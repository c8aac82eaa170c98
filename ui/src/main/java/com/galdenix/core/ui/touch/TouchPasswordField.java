package com.galdenix.core.ui.touch;

import java.awt.Font;

import javax.swing.JPasswordField;

/**
 * Password field with a larger font for touch screens.
 */
public class TouchPasswordField extends JPasswordField {

    public TouchPasswordField() {
        setFont(getFont().deriveFont(18f));
    }
}
