/*
 * Internal frame of the item exchange for points (tukar poin): it shows one PnlChgItem, whose
 * access rule decides whether the frame may be opened.
 */
package com.galdenix.bee.poincore.ui;

import java.awt.BorderLayout;
import javax.swing.JInternalFrame;

public class FrmChgItem extends JInternalFrame {

    private final PnlChgItem pnlChgItem = new PnlChgItem();

    public FrmChgItem() {
        super("Tukar Poin", true, true, true, true);
        getContentPane().setLayout(new BorderLayout());
        getContentPane().add(pnlChgItem, BorderLayout.CENTER);
        setSize(900, 600);
    }

    public boolean getAccessNewAllowed() {
        return pnlChgItem.getAccessNewAllowed();
    }
}
