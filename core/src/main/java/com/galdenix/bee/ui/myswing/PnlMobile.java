package com.galdenix.bee.ui.myswing;

import javax.swing.JPanel;

/**
 * Area of the SMS panel that holds the phone view; PnlSMS lays it out.
 */
public class PnlMobile extends JPanel {

    public PnlMobile() {
        setOpaque(false);
    }
}
