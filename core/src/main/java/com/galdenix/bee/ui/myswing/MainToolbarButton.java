/*
 * Toolbar button that passes 0 to the BCoolButton constructor and prefers a 78x84 size.
 */
package com.galdenix.bee.ui.myswing;

import com.galdenix.lib.cool.BCoolButton;

import java.awt.Dimension;

public class MainToolbarButton extends BCoolButton {
 
    public MainToolbarButton() {
        super(0);
        setPreferredSize(new Dimension(78, 84));
    }
}
