/*
 * Demo panel that fades an image in and out while stepping through the slide folder's images. A
 * Swing timer fires every 20 ms and moves alpha by 0.01 on each tick. paint draws the current
 * image at that opacity. At the faint end the panel swaps in the next image from iconList,
 * wrapping around after the last one.
 */
package com.galdenix.bee.slideshow;

import com.galdenix.bee.services.conf.FileInfo;
import com.galdenix.core.windows.util.FullscreenUtil;

import java.awt.AlphaComposite;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.util.ArrayList;

import javax.swing.ImageIcon;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.Timer;

public class TestFadeLabel extends JPanel implements ActionListener {

    /**
     * Shown until the first fade reaches its faintest point.
     */
    Image myImage = new ImageIcon(FileInfo.getInstance().getSlidePath() + "/gambar2.png").getImage();
    private ArrayList<ImageIcon> iconList = new ArrayList<>();
    private ImageFilter filter = new ImageFilter();

    Timer timer = new Timer(20, this);
    private float alpha = 1;
    /**
     * At 0.01 per tick, one fade from 1 down to 0.3 takes about 70 ticks, roughly 1.4 seconds at
     * 20 ms.
     */
    private float direction = -0.01f;

    private int currentIndex = -1;

    public TestFadeLabel() {
        // The timer starts after iconList is filled, so the event thread only reads the finished
        // list.
        initImages();
        timer.start();
    }

    private void initImages() {
        File slideFolder = new File(FileInfo.getInstance().getSlidePath());
        File[] imageFiles = slideFolder.listFiles();
        if (imageFiles == null) {
            return;
        }
        for (File imageFile : imageFiles) {
            if (filter.accept(imageFile)) {
                iconList.add(new ImageIcon(imageFile.getPath()));
            }
        }
    }


    @Override
    public void paint(Graphics g) {
        super.paint(g);
        Graphics2D g2d = (Graphics2D) g;
        // SRC_OVER with alpha blends the image over the painted panel at that opacity.
        g2d.setComposite(AlphaComposite.getInstance(AlphaComposite.SRC_OVER, alpha));
        g2d.drawImage(myImage, 10, 10, null);
    }

    // fades between 1.0 and 0.3, switching to the next image at the faintest point
    public void actionPerformed(ActionEvent e) {
        alpha += direction;
        if (alpha < 0.3) {
            alpha = 0.3f;
            direction = 0.01f;
            currentIndex++;
            if (currentIndex == iconList.size()) {
                currentIndex = 0;
            }
            // Keeps the current image when the folder had no accepted images.
            if (!iconList.isEmpty()) {
                myImage = iconList.get(currentIndex).getImage();
            }
        } else if (alpha > 1) {
            // Clamped at full opacity, the direction flips so the image fades out again.
            alpha = 1;
            direction = -0.01f;
        }
        repaint();
    }

    public static void main(String args[]) {
        // Opens the panel in a fullscreen frame that ends the process when it is closed.
        JFrame frame = new JFrame("Fade out");
        frame.add(new TestFadeLabel());
        frame.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
        FullscreenUtil.setFullscreen(frame);
        frame.setVisible(true);
    }
}
