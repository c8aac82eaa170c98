/*
 * A label that draws its assigned icon stretched to its full width and height, on top of the
 * normal label painting; setImageIcon stores the icon and requests a repaint.
 */
package com.galdenix.bee.slideshow;

import java.awt.Graphics;

import javax.swing.ImageIcon;
import javax.swing.JLabel;

public class SlideShowLabel extends JLabel {

    private ImageIcon imageIcon;

    public SlideShowLabel() {
    }

    public void setImageIcon(ImageIcon imageIcon) {
        this.imageIcon = imageIcon;
        validate();
        this.repaint();
    }

    @Override
    protected void paintComponent(Graphics g) {
        super.paintComponent(g);
        // stretch the image over the whole label
        if (null != imageIcon) {
            g.drawImage(imageIcon.getImage(), 0, 0, this.getWidth(), this.getHeight(), this);
        }
    }
}
