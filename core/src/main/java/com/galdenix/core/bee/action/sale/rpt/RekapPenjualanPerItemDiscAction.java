package com.galdenix.core.bee.action.sale.rpt;

import com.galdenix.core.ui.action.MenuAction;

import javax.swing.ImageIcon;

/**
 * ACTION CLASS OF Sale report
 * Rekap Diskon Penjualan per Item
 *
 */
public abstract class RekapPenjualanPerItemDiscAction extends MenuAction {

    public RekapPenjualanPerItemDiscAction() {
    }

    @Override
    public String getObjId() {
        return "818010";
    }

    @Override
    public ImageIcon getIcon() {
        return null;
    }
}
