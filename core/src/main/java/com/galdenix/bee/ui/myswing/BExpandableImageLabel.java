/*
 * Keeps its own icon, separate from the label's normal one. setImageIcon stores it and asks for a
 * repaint, and each paint works out the fit again from the label's current size. The icon is drawn
 * on top of whatever the label itself paints.
 */
package com.galdenix.bee.ui.myswing;

import java.awt.Graphics;
import java.awt.Image;

import javax.swing.ImageIcon;
import javax.swing.JLabel;

/**
 * Label that draws its image scaled to fit the label, keeping the image's proportions, centred.
 */
public class BExpandableImageLabel extends JLabel {

    private ImageIcon imageIcon;

    public void setImageIcon(ImageIcon imageIcon) {
        this.imageIcon = imageIcon;
        repaint();
    }

    @Override
    protected void paintComponent(Graphics g) {
        super.paintComponent(g);
        if (imageIcon == null || imageIcon.getIconWidth() <= 0 || imageIcon.getIconHeight() <= 0) {
            return;
        }
        // Both sides are scaled by the smaller ratio, so the image always fits. Example: a 200x100
        // icon in a 100x100 label gives scale 0.5, so it is drawn 100x50 at offset (0, 25).
        double scale = Math.min((double) getWidth() / imageIcon.getIconWidth(),
                (double) getHeight() / imageIcon.getIconHeight());
        int w = (int) (imageIcon.getIconWidth() * scale);
        int h = (int) (imageIcon.getIconHeight() * scale);
        Image image = imageIcon.getImage();
        g.drawImage(image, (getWidth() - w) / 2, (getHeight() - h) / 2, w, h, this);
    }
}
