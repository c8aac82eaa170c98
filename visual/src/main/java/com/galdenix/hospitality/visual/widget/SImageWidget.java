/*
 * Widget whose size follows its image's pixel size and which draws the image scaled to fill its
 * client area; with no image it keeps the default area and paints nothing.
 */
package com.galdenix.hospitality.visual.widget;

import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.Rectangle;

import org.netbeans.api.visual.widget.Scene;
import org.netbeans.api.visual.widget.Widget;

/**
 * Widget showing an image stretched over its whole area.
 */
public class SImageWidget extends Widget {

    private Image image;

    public SImageWidget(Scene scene) {
        this(scene, null);
    }

    public SImageWidget(Scene scene, Image image) {
        super(scene);
        setImage(image);
    }

    public Image getImage() {
        return image;
    }

    public void setImage(Image image) {
        // Revalidate is needed because the client area depends on the image size; repaint alone
        // would keep the old bounds.
        this.image = image;
        revalidate();
        repaint();
    }

    @Override
    protected Rectangle calculateClientArea() {
        if (image == null) {
            return super.calculateClientArea();
        }
        // getWidth(null) gives -1 while the image is still loading, so the max keeps the area at
        // least 1 by 1.
        return new Rectangle(0, 0, Math.max(1, image.getWidth(null)), Math.max(1, image.getHeight(null)));
    }

    @Override
    protected void paintWidget() {
        if (image != null) {
            Rectangle bounds = getClientArea();
            Graphics2D g = getGraphics();
            g.drawImage(image, bounds.x, bounds.y, bounds.width, bounds.height, null);
        }
    }
}
