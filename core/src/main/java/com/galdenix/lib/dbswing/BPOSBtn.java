/*
 * Paints a flat button by hand. The look and feel's content area, border and focus ring are turned
 * off. paintComponent fills a rectangle in a colour picked from the button model's pressed and
 * roll-over state and outlines it in the border colour. JButton then draws the icon and text on
 * top. Rounded corners use a fixed arc of 12. getForeground swaps in the pressed text colour while
 * the button is held.
 */
package com.galdenix.lib.dbswing;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.RenderingHints;

import javax.swing.ButtonModel;
import javax.swing.JButton;

/**
 * Flat button of the touch (POS) screens, painted in its own colours for the normal, roll-over
 * and pressed states, with square or rounded corners and a border colour.
 */
public class BPOSBtn extends JButton {

    private static final int ARC = 12;
    private Color defaultColor = new Color(0xE6, 0xE6, 0xE6);
    private Color rollOverColor = new Color(0xD0, 0xD8, 0xE8);
    private Color pressedColor = new Color(0xB0, 0xBC, 0xD0);
    private Color roundBorderColor = Color.GRAY;
    private boolean roundedCorner;
    private Color txtColorClicked;

    public BPOSBtn() {
        // Turning these off leaves only the custom painting; otherwise the look and feel would
        // draw its own background and border.
        setContentAreaFilled(false);
        setFocusPainted(false);
        setBorderPainted(false);
        setRolloverEnabled(true);
        setOpaque(false);
    }

    @Override
    protected void paintComponent(Graphics g) {
        Graphics2D g2 = (Graphics2D) g.create();
        g2.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
        ButtonModel m = getModel();
        // Pressed is checked first, so a button held under the mouse shows pressedColor rather
        // than rollOverColor.
        g2.setColor(m.isPressed() ? pressedColor : m.isRollover() ? rollOverColor : defaultColor);
        int arc = roundedCorner ? ARC : 0;
        g2.fillRoundRect(0, 0, getWidth() - 1, getHeight() - 1, arc, arc);
        g2.setColor(roundBorderColor);
        g2.drawRoundRect(0, 0, getWidth() - 1, getHeight() - 1, arc, arc);
        g2.dispose();
        // Called last so the label and icon are drawn over the filled shape.
        super.paintComponent(g);
    }

    public void setDefaultColor(Color defaultColor) {
        this.defaultColor = defaultColor;
        repaint();
    }

    /**
     * Unlike setDefaultColor this does not repaint; the colour is read at the next paint, which a
     * roll-over or press triggers.
     */
    public void setRollOverColor(Color rollOverColor) {
        this.rollOverColor = rollOverColor;
    }

    public void setPressedColor(Color pressedColor) {
        this.pressedColor = pressedColor;
    }

    public void setRoundBorderColor(Color roundBorderColor) {
        this.roundBorderColor = roundBorderColor;
        repaint();
    }

    public void setRoundedCorner(boolean roundedCorner) {
        this.roundedCorner = roundedCorner;
        repaint();
    }

    /**
     * The colour of the text.
     */
    public void setTxtColorStart(Color color) {
        setForeground(color);
    }

    /**
     * The colour of the text while the button is pressed (null: the text colour).
     */
    public void setTxtColorClicked(Color color) {
        txtColorClicked = color;
    }

    @Override
    public Color getForeground() {
        // Falls back to the normal foreground when no pressed colour is set, when there is no
        // model yet, or when the button is not pressed.
        return txtColorClicked != null && getModel() != null && getModel().isPressed()
                ? txtColorClicked : super.getForeground();
    }
}
