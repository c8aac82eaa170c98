/*
 * Shared fonts, a focus stroke and a width for welcome-page components. Font sizes derive from
 * Utils.getDefaultFontSize(); with a size of 12, headers and tabs use 15-point bold.
 */
package com.galdenix.bee.ui.welcome.content;

import java.awt.BasicStroke;
import java.awt.Font;
import java.awt.Stroke;

public interface WelcomeConstants {

    public final static int FONT_SIZE = Utils.getDefaultFontSize();
    public final static Font SECTION_HEADER_FONT = new Font(null, Font.BOLD, FONT_SIZE + 3);
    public final static Font TAB_FONT = new Font(null, Font.BOLD, FONT_SIZE + 3);
    public final static Font BUTTON_FONT = new Font(null, Font.BOLD, FONT_SIZE);
    /**
     * Zero-length dashes with square caps and 2-unit gaps draw a dotted outline.
     */
    public final static Stroke LINK_IN_FOCUS_STROKE = new BasicStroke(1.0f,
            BasicStroke.CAP_SQUARE, BasicStroke.JOIN_BEVEL, 0.0f, new float[]{0.0f, 2.0f}, 0.0f);
    //    component width
    public final static int START_PAGE_MIN_WIDTH = 600;
}
