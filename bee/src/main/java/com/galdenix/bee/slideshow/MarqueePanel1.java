/*
 * Panel that scrolls its content from right to left on a Swing timer. Components added through add
 * go into an inner FlowLayout panel, and the first add starts the timer. Each tick moves that
 * panel one pixel left. Once it has moved fully out, plus wrapAmount when wrap is on, it jumps
 * back to the panel's right edge. The preferred width can be fixed independently of the content's
 * width.
 */
package com.galdenix.bee.slideshow;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JPanel;
import javax.swing.Timer;

/**
 * Panel whose content scrolls from right to left. With wrap on, the content comes in again
 * wrapAmount pixels after it has left.
 */
public class MarqueePanel1 extends JPanel implements ActionListener {

    private final JPanel content = new JPanel(new FlowLayout(FlowLayout.LEFT, 0, 0));
    /**
     * Default delay 100 ms, which is ten one-pixel steps per second until setScrollFrequency
     * changes it.
     */
    private final Timer timer = new Timer(100, this);
    private boolean wrap;
    private int wrapAmount;
    private int offset;
    private int preferredWidth = -1;

    public MarqueePanel1() {
        // A null layout leaves positioning to setLocation in actionPerformed, which is what moves
        // the content.
        super(null);
        content.setOpaque(false);
        // super.add bypasses the overridden add below, so the inner panel is added to this panel
        // itself and not to itself.
        super.add(content);
    }

    @Override
    public Component add(Component component) {
        content.add(component);
        // The inner panel is resized to its new preferred size, because with a null layout nothing
        // else gives it a size.
        content.setSize(content.getPreferredSize());
        if (!timer.isRunning()) {
            timer.start();
        }
        return component;
    }

    public void setWrap(boolean wrap) {
        this.wrap = wrap;
    }

    public void setWrapAmount(int wrapAmount) {
        this.wrapAmount = wrapAmount;
    }

    /** Scroll steps per second. */
    public void setScrollFrequency(int frequency) {
        // Example: frequency 20 gives 50 ms. Any value above 1000 gives 0, which is raised to 1. A
        // frequency of 0 throws ArithmeticException.
        timer.setDelay(Math.max(1, 1000 / frequency));
    }

    public void setPreferredWidth(int preferredWidth) {
        this.preferredWidth = preferredWidth;
        revalidate();
    }

    @Override
    public Dimension getPreferredSize() {
        Dimension size = content.getPreferredSize();
        // A positive preferredWidth overrides the content width. The height always follows the
        // content.
        return new Dimension(preferredWidth > 0 ? preferredWidth : size.width, size.height);
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        int width = content.getPreferredSize().width;
        content.setSize(content.getPreferredSize());
        offset--;
        // Example: content 200 wide and wrapAmount 50 with wrap on resets once offset drops below
        // -250. It then restarts at this panel's current width.
        if (offset < -width - (wrap ? wrapAmount : 0)) {
            offset = getWidth();
        }
        content.setLocation(offset, 0);
    }
}
