package com.galdenix.lib.cool;

import javax.swing.JToggleButton;

/**
 * Flat toggle button; BDropDownButton lays out its own labels on it.
 */
public class BCoolToggleButton extends JToggleButton {

    public BCoolToggleButton() {
        setFocusPainted(false);
    }
}
