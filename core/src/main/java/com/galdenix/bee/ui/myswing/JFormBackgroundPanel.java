package com.galdenix.bee.ui.myswing;

import java.awt.Color;
import java.awt.GradientPaint;
import java.awt.Graphics;
import java.awt.Graphics2D;

import javax.swing.JPanel;

/**
 * Background panel of the forms and dialogs: a soft vertical gradient ending in the dialog
 * background colour.
 */
public class JFormBackgroundPanel extends JPanel {

    private static final Color TOP = new Color(235, 235, 245);

    public JFormBackgroundPanel() {
        setOpaque(true);
    }

    @Override
    protected void paintComponent(Graphics g) {
        Graphics2D g2 = (Graphics2D) g.create();
        g2.setPaint(new GradientPaint(0, 0, TOP, 0, getHeight(), ComponentResources.DIALOG_BACKGROUND));
        g2.fillRect(0, 0, getWidth(), getHeight());
        g2.dispose();
    }
}
