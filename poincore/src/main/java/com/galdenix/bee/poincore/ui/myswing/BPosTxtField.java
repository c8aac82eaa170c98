/*
 * Text field of the point screens that shows a grey hint while it is empty and showHints(true)
 * is on; the hint is only painted, never part of the text.
 */
package com.galdenix.bee.poincore.ui.myswing;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Insets;
import javax.swing.JTextField;

public class BPosTxtField extends JTextField {

    private String hints = "";
    private boolean showHints = true;

    public BPosTxtField() {
        super();
    }

    public String getHints() {
        return hints;
    }

    public void setHints(String hints) {
        this.hints = hints == null ? "" : hints;
        repaint();
    }

    public void showHints(boolean show) {
        this.showHints = show;
        repaint();
    }

    @Override
    protected void paintComponent(Graphics g) {
        super.paintComponent(g);
        if (showHints && getText().length() == 0 && hints.length() > 0) {
            Insets in = getInsets();
            g.setColor(Color.GRAY);
            g.setFont(getFont());
            g.drawString(hints, in.left + 2, in.top + g.getFontMetrics().getAscent());
        }
    }
}
