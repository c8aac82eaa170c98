/*
 * Price checker of the POS menu as an internal frame. The checking itself is DlgcheckPrice's:
 * its content (item picker, currency, headline price and price level table, with their
 * listeners) is shown in this frame.
 */
package com.galdenix.bee.ui;

import javax.swing.JInternalFrame;

/**
 * Cek Harga
 */
public class FrmPriceChecker extends JInternalFrame {

    public FrmPriceChecker() {
        super("Cek Harga", true, true, true, true);
        DlgcheckPrice dlg = new DlgcheckPrice();
        setContentPane(dlg.getContentPane());
        setSize(dlg.getSize());
        dlg.dispose();
    }
}
