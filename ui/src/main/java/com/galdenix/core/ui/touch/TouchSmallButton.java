package com.galdenix.core.ui.touch;

import java.awt.Dimension;

/**
 * Touch button of medium size.
 */
public class TouchSmallButton extends TouchButton {

    public TouchSmallButton() {
        super();
        setPreferredSize(new Dimension(80, 50));
    }
}
