/*
 * Cycles through the images in the configured slide folder on a label, showing each one for five
 * seconds. The constructor loads every file the filter accepts into iconList once. run then calls
 * startSlideShow in a loop until the thread is interrupted. Each step advances currentIndex with
 * wrap-around and posts the icon to the Swing event thread, so the label is only changed there
 * while the worker thread sleeps.
 */
package com.galdenix.bee.slideshow;

import com.galdenix.bee.services.conf.FileInfo;

import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.RenderingHints;
import java.awt.image.BufferedImage;
import java.io.File;
import java.util.ArrayList;

import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.SwingUtilities;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class SlideShow implements Runnable {

    private static Logger logger = LoggerFactory.getLogger(SlideShow.class);

    private ArrayList<ImageIcon> iconList = new ArrayList<ImageIcon>();
    private ImageFilter filter = new ImageFilter();
    private JLabel label;
    /**
     * Starts at -1 so the first advance shows index 0.
     */
    private int currentIndex = -1;
    private boolean mainApp;

    
    public SlideShow(JLabel label, boolean mainApp) {
        this.label = label;
        this.mainApp = mainApp;
        initImages();
    }
    
    public SlideShow(SlideShowLabel label, boolean mainApp) {
        this.label = label;
        this.mainApp = mainApp;
        initImages();
    }

    private void initImages() {
        System.out.println(FileInfo.getInstance().getSlidePath());
        File slideFolder = new File(FileInfo.getInstance().getSlidePath());
        // listFiles returns null when the slide path is not a readable directory; there are then
        // no images to load.
        File[] imageFiles = slideFolder.listFiles();
        if (imageFiles == null) {
            return;
        }
        for (File imageFile : imageFiles) {
            if (filter.accept(imageFile)) {
                ImageIcon img = new ImageIcon(imageFile.getPath());
                if (!mainApp) {
                    iconList.add(img);
                } else {
                    iconList.add(img);
                }
            }
        }
    }

    private void startSlideShow() {
        // An empty list returns before the index or the sleep is touched.
        if (iconList.size() < 1) {
            return;
        }
        try {
            currentIndex++;
            // Wraps after the last image: with three images the index runs 0, 1, 2, 0.
            if (currentIndex == iconList.size()) {
                currentIndex = 0;
            }
            // Held in a final local so the posted task shows this image even if currentIndex moves
            // on before it runs.
            final ImageIcon icon = iconList.get(currentIndex);
            SwingUtilities.invokeLater(new Runnable() {
                @Override
                public void run() {
                    // A SlideShowLabel paints its own stretched icon, while a plain JLabel gets it
                    // through setIcon.
                    if (label instanceof SlideShowLabel) {
                        ((SlideShowLabel) label).setImageIcon(icon);
                    } else {
                        label.setIcon(icon);
                    }
                }
            });
            Thread.sleep(5000);
        } catch (InterruptedException ex) {
            logger.error("Error Starting Slideshow", ex);
            // Restores the interrupt flag that sleep cleared, so the loop in run sees it and
            // stops.
            Thread.currentThread().interrupt();
        }
    }

    /**
     * Draws srcImg stretched to w by h pixels into a new opaque image with bilinear smoothing and
     * wraps the result in an icon.
     */
    private ImageIcon getScaledImage(Image srcImg, int w, int h) {
        BufferedImage resizedImg = new BufferedImage(w, h,
                BufferedImage.TYPE_INT_BGR);
        Graphics2D g2 = resizedImg.createGraphics();
        g2.setRenderingHint(RenderingHints.KEY_INTERPOLATION,
                RenderingHints.VALUE_INTERPOLATION_BILINEAR);
        g2.drawImage(srcImg, 0, 0, w, h, null);
        g2.dispose();
        return new ImageIcon(resizedImg);
    }

    @Override
    public void run() {
        while (!Thread.currentThread().isInterrupted()) {
            startSlideShow();
        }
    }
}
