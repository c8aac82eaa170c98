package com.galdenix.bee.ui.myswing;

import com.galdenix.lib.abstraction.BUIResources;

import java.awt.Color;
import java.awt.Font;

import javax.swing.JLabel;

/**
 * By default, the component will have forecolor in gray, bold, aligment-to-the-right standard.
 */
public class JFormLabel extends JLabel {

    public JFormLabel() {
        super();
        // A font style of 1 is bold. The size is one point above the default.
        setFont(new Font(BUIResources.getDefaultFontName(), 1, BUIResources.getDefaultFontSize() + 1));
        setForeground(new Color(102, 102, 102));
        setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
    }
}
