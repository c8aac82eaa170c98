package com.galdenix.core.ui.touch;

import java.awt.Dimension;

/**
 * Touch button of the smallest size, used for keypads.
 */
public class TouchLittleButton extends TouchButton {

    public TouchLittleButton() {
        this(null);
    }

    public TouchLittleButton(String text) {
        super(text);
        setPreferredSize(new Dimension(50, 50));
    }
}
