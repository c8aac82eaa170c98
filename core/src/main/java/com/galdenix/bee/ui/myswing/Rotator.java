/*
 * Spins a 3D pie chart with a Swing timer. Every 100 ms tick sets the plot's start angle and then
 * advances it by one degree, wrapping 359 back to 0; starting at 270, tick 90 sets 359 and resets
 * the angle to 0. The caller must start the timer.
 */
package com.galdenix.bee.ui.myswing;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.Timer;

import org.jfree.chart.plot.PiePlot3D;

public class Rotator
        extends Timer
        implements ActionListener {
    private PiePlot3D plot;
    private int angle = 270;

    public Rotator(PiePlot3D plot) {
        super(100, null);
        this.plot = plot;
        addActionListener(this);
    }

    public void actionPerformed(ActionEvent e) {
        plot.setStartAngle(angle);
        angle = angle + 1;
        if (angle != 360) {
            return;
        }
        angle = 0;
    }
}
