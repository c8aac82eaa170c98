/*
 * A JButton whose paintComponent override only delegates to the standard painting.
 */
package com.galdenix.bee.ui.button;

import java.awt.Graphics;

import javax.swing.JButton;

public class FontButton extends JButton {

    @Override
    protected void paintComponent(Graphics g) {
        super.paintComponent(g);
    }

}
