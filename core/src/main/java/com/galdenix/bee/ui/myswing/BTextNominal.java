/*
 * Data-bound text field that starts empty with a 200 by 19 preferred size and no input filtering
 * of its own.
 */
package com.galdenix.bee.ui.myswing;

import com.borland.dbswing.JdbTextField;

import java.awt.Dimension;

public class BTextNominal extends JdbTextField {

    public BTextNominal() {
        setText(null);
        setPreferredSize(new Dimension(200, 19));
    }
}
