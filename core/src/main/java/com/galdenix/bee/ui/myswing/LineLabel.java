/*
 * Label that paints one line through its centre instead of text, horizontal or vertical by the
 * orientation field; setOrientation stores the value, matches the preferred size and repaints.
 */
package com.galdenix.bee.ui.myswing;

import java.awt.BasicStroke;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Graphics2D;

import javax.swing.JLabel;

public class LineLabel extends JLabel {
    
    public static final int HORISONTAL_ORIENTATION = 0;
    public static final int VERTICAL_ORIENTATION = 1;
 
    
    private int orientation;
 
    public LineLabel() {
        setOrientation(HORISONTAL_ORIENTATION);
        // Sets the same horizontal size that setOrientation has just chosen.
        setPreferredSize(new Dimension(20, 6));
    }
 
    @Override
    public void paint(Graphics g) {
 
        Graphics2D g2d = (Graphics2D) g;
 
        int width = getWidth();
        int height = getHeight();
 
        // A 3-pixel stroke fits inside the 6-pixel thickness the preferred size asks for.
        BasicStroke bob = new BasicStroke(3);
        g2d.setStroke(bob);
 
        if (getOrientation() == HORISONTAL_ORIENTATION) {
            // With a height of 6 the line runs at y = 3 across the whole width.
            g2d.drawLine(0, height / 2, width, height / 2);
        } else if (getOrientation() == VERTICAL_ORIENTATION) {
            g2d.drawLine(width / 2, 0, width / 2, height);
        }
 
    }
 
    public int getOrientation() {
        return orientation;
    }
 
    public void setOrientation(int orientation) {
        this.orientation = orientation;
        // Uses the horizontal size for horizontal lines, else the vertical size.
        if (orientation == HORISONTAL_ORIENTATION) {
            setPreferredSize(new Dimension(20, 6));
        } else {
            setPreferredSize(new Dimension(6, 20));
        }
 
        repaint();
    }
}
