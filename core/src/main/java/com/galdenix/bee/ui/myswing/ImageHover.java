/*
 * An image component that swaps between two classpath images as the mouse enters and leaves it.
 * Each image is loaded through JBImage.LoadFromURL, followed by a repaint.
 */
package com.galdenix.bee.ui.myswing;

import com.galdenix.lib.swing.JBImage;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

public class ImageHover extends JBImage {

    private String image1 = "";
    private String image2 = "";

    public ImageHover() {
        addMouseListener(new MouseAdapter() {

            @Override
            public void mouseEntered(MouseEvent evt) {
                // Paths are resolved with Class.getResource, so a path without a leading "/" is
                // relative to this package.
                LoadFromURL(getClass().getResource(image2));
                repaint();
            }

            @Override
            public void mouseExited(MouseEvent evt) {
                LoadFromURL(getClass().getResource(image1));
                repaint();
            }
        });
    }

    /**
     * The default image is loaded right away. The hover image is only loaded on mouse entry, so
     * set the default before the component is shown.
     */
    public void setImageDefault(String img) {
        image1 = img;
        this.LoadFromURL(this.getClass().getResource(image1));
    }

    public String getImageDefault() {
        return image1;
    }

    public void setImageHover(String img) {
        image2 = img;
    }

    public String getImageHover() {
        return image2;
    }


}
