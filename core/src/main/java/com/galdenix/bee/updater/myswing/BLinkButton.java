/*
 * Link button that both constructors style the same way, with a 115 by 18 pixel preferred size and
 * a bold 11-point Dialog font.
 */
package com.galdenix.bee.updater.myswing;

import com.l2fprod.common.swing.JLinkButton;

import java.awt.Dimension;
import java.awt.Font;

public class BLinkButton extends JLinkButton {

    public BLinkButton() {
        super();
        this.setPreferredSize(new Dimension(115, 18));
        this.setFont(new java.awt.Font("Dialog", Font.BOLD, 11));
    }

    public BLinkButton(String text) {
        // The label text goes to the superclass first, then the shared styling is applied.
        super(text);
        this.setPreferredSize(new Dimension(115, 18));
        this.setFont(new java.awt.Font("Dialog", Font.BOLD, 11));
    }

}
