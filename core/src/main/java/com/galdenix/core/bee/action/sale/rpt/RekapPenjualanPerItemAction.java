package com.galdenix.core.bee.action.sale.rpt;

import com.galdenix.core.ui.action.MenuAction;

import javax.swing.ImageIcon;

/**
 * ACTION CLASS OF Sale report
 * Rekap Penjualan per Item
 *
 */
public abstract class RekapPenjualanPerItemAction extends MenuAction {

    public RekapPenjualanPerItemAction() {
    }

    @Override
    public String getObjId() {
        return "818009";
    }

    @Override
    public ImageIcon getIcon() {
        return null;
    }
}
