package com.galdenix.lib.cool;

import javax.swing.JButton;
import javax.swing.SwingConstants;

/**
 * Flat toolbar button with the text below the icon. The style number picks the look; 0 is the
 * plain look, the only one used.
 */
public class BCoolButton extends JButton {

    private final int style;

    public BCoolButton() {
        this(0);
    }

    public BCoolButton(int style) {
        this.style = style;
        setFocusPainted(false);
        setVerticalTextPosition(SwingConstants.BOTTOM);
        setHorizontalTextPosition(SwingConstants.CENTER);
    }

    public int getStyle() {
        return style;
    }
}
