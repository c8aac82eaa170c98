package com.galdenix.core.ui.touch;

import java.awt.Font;

import javax.swing.JTextField;

/**
 * Text field with a larger font for touch screens.
 */
public class TouchTextField extends JTextField {

    public TouchTextField() {
        setFont(getFont().deriveFont(18f));
    }
}
