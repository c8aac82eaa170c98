/*
 * Data-bound text field that starts empty with a 50 by 19 preferred size and adds no input
 * filtering.
 */
package com.galdenix.bee.ui.myswing;

import com.borland.dbswing.JdbTextField;

import java.awt.Dimension;

public class BTextInteger extends JdbTextField {

    public BTextInteger() {
        setText(null);
        setPreferredSize(new Dimension(50, 19));
    }
}
