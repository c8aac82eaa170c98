/*
 * Touch list that fills a rounded rectangle in its background colour, then paints as usual on top;
 * the parent panel is not opaque, so the fill shows through.
 */
package com.galdenix.core.ui.touch;

import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.RenderingHints;

/**
 * Touch list drawn on a rounded background.
 */
public abstract class CorneredTouchListPanel<T> extends TouchListPanel<T> {

    @Override
    protected void paintComponent(Graphics g) {
        // Painting on a copy keeps the hint and colour off the Graphics handed to super.
        Graphics2D g2 = (Graphics2D) g.create();
        g2.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
        g2.setColor(getBackground());
        g2.fillRoundRect(0, 0, getWidth() - 1, getHeight() - 1, 20, 20);
        g2.dispose();
        super.paintComponent(g);
    }
}
