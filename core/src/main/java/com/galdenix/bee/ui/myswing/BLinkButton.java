/*
 * Link button that both constructors give a fixed 115 by 18 preferred size and a bold 11-point
 * Dialog font.
 */
package com.galdenix.bee.ui.myswing;

import com.l2fprod.common.swing.JLinkButton;

import java.awt.Dimension;
import java.awt.Font;

public class BLinkButton extends JLinkButton {

    public BLinkButton() {
        setPreferredSize(new Dimension(115, 18));
        // Style 1 is Font.BOLD.
        setFont(new Font("Dialog", 1, 11));
    }

    public BLinkButton(String text) {
        super(text);
        setPreferredSize(new Dimension(115, 18));
        setFont(new Font("Dialog", 1, 11));
    }
}
