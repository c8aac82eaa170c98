/*
 * Panel that fills an anti-aliased rounded rectangle in its background colour, then lets JPanel
 * paint on top of it.
 */
package com.galdenix.core.ui.panel;

import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.RenderingHints;

import javax.swing.JPanel;

/**
 * Panel painted as a rounded rectangle in its background colour.
 */
public class RoundedPanel extends JPanel {

    private int arc = 20;

    public RoundedPanel() {
        // Not opaque, so Swing skips the square background fill and the parent shows through
        // outside the corners.
        setOpaque(false);
    }

    @Override
    protected void paintComponent(Graphics g) {
        Graphics2D g2 = (Graphics2D) g.create();
        g2.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
        g2.setColor(getBackground());
        g2.fillRoundRect(0, 0, getWidth() - 1, getHeight() - 1, arc, arc);
        g2.dispose();
        super.paintComponent(g);
    }
}
