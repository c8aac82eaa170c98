package com.galdenix.bee.ui.myswing;

import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.ImageIcon;
import javax.swing.JPanel;
import javax.swing.Timer;

/**
 * Panel that cycles through sandClock0.png to sandClock15.png, all under
 * /com/galdenix/bee/ui/myswing/animation. A missing resource fails in the constructor.
 */
public class Animation extends JPanel implements ActionListener {

    private static String IMAGE_NAME = "sandClock";

    private int width;
    private int height;

    //jumlah semua gambar
    private int totalImages = 16;

    //image sekarang yang ditampilkan
    private int currentImages = 0;

    //delay timer animasi
    private int animationDelay = 50;

    //timer untuk berjalannya animasi
    private Timer animationTimer;

    //array untuk gambar
    protected ImageIcon[] images = new ImageIcon[totalImages];

    public Animation() {
        for (int i = 0; i < images.length; i++) {
            images[i] = new ImageIcon(getClass().getResource("/com/galdenix/bee/ui/myswing/animation/" + IMAGE_NAME + i + ".png"));
        }

        //Dapatkan lebar dan tinggi panel dengan menggunakan ukuran ikon pertama
        //diasumsikan setiap gambar memunyai ukuran yang sama
        width = images[0].getIconWidth();
        height = images[0].getIconHeight();

        // The animation starts as soon as the panel is built.
        startAnimation();
    }

    @Override
	public void actionPerformed(ActionEvent ae) {
        //Panggil paintComponent dengan memanggil repaint
        repaint();
    }

    /**
     * Creates the timer on the first call. Later calls restart a stopped timer without resetting
     * the frame, and leave a running one alone.
     */
    public void startAnimation() {
        if (animationTimer == null) {
            //Mulai awal gambar
            currentImages = 0;
            //Create timer dengan delay tertentu
            animationTimer = new Timer(animationDelay, this);
            animationTimer.start();
        } else {
            //sebelumnya berhenti dan sekarang ingin mulai lagi
            if (!animationTimer.isRunning()) {
                animationTimer.restart();
            }
        }
    }

    /**
     * This throws if the timer was never created, but the constructor always creates it.
     */
    public void stopAnimation() {
        animationTimer.stop();
    }

    /**
     * The frame advances inside painting, so extra repaints from the system speed the animation
     * up. Modulo 16 wraps frame 15 back to 0.
     */
    @Override
    public void paintComponent(Graphics graphics) {
        // Penggambaran bawaan dari panel
        super.paintComponent(graphics);

        //gambar sekarang
        images[currentImages].paintIcon(this, graphics, 0, 0);

        //Jika timer sedang berjalan, naikkan jumlah gambar
        if (animationTimer.isRunning()) {
            currentImages = (currentImages + 1) % totalImages;
        }
    }

    /**
     * getPreferedSize is a separate method, not an override of getPreferredSize; both the
     * minimum and the preferred size use it.
     */
    @Override
    public Dimension getMinimumSize() {
        return getPreferedSize();
    }

    @Override
    public Dimension getPreferredSize() {
        return getPreferedSize();
    }

    public Dimension getPreferedSize() {
        return new Dimension(width, height);
    }
}
