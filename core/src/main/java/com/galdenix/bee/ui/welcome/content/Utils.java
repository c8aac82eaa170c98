package com.galdenix.bee.ui.welcome.content;

import java.awt.Font;

import javax.swing.UIManager;

/**
 * Look-and-feel values for the welcome page.
 */
public final class Utils {

    private Utils() {
    }

    /**
     * The size of the look and feel's label font, 12 when it has none.
     */
    public static int getDefaultFontSize() {
        Font font = UIManager.getFont("Label.font");
        return font == null ? 12 : font.getSize();
    }
}
