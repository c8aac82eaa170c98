package com.galdenix.bee.ui.myswing;

import java.net.URL;

import javax.swing.ImageIcon;
import javax.swing.JToggleButton;

/**
 * On/off switch: a toggle button showing the "on" picture when selected and "off" otherwise.
 */
public class BOnOffButton extends JToggleButton {

    private static final String IMAGES = "/com/galdenix/bee/ui/myswing/images/icon/";

    public BOnOffButton() {
        setIcon(icon("button_off.png"));
        setSelectedIcon(icon("button_on.png"));
        setBorderPainted(false);
        setContentAreaFilled(false);
        setFocusPainted(false);
    }

    private ImageIcon icon(String name) {
        URL url = BOnOffButton.class.getResource(IMAGES + name);
        return url == null ? null : new ImageIcon(url);
    }
}
