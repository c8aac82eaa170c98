package com.galdenix.core.bee.action.sale.rpt;

import com.galdenix.core.ui.action.MenuAction;

import javax.swing.ImageIcon;

/**
 * ACTION CLASS OF Sale report
 * Rekap Penjualan per Item Mingguan
 *
 */
public abstract class RekapPenjualanPerItemMingguanAction extends MenuAction {

    public RekapPenjualanPerItemMingguanAction() {
    }

    @Override
    public String getObjId() {
        return "818011";
    }

    @Override
    public ImageIcon getIcon() {
        return null;
    }
}
