package com.galdenix.core.bee.action.sale.rpt;

import com.galdenix.core.ui.action.MenuAction;

import javax.swing.ImageIcon;

/**
 * ACTION CLASS OF Sale report
 * Laporan Detail Retur Penjualan
 *
 */
public abstract class DetailReturPenjualanAction extends MenuAction {

    public DetailReturPenjualanAction() {
    }

    @Override
    public String getObjId() {
        return "818005";
    }

    @Override
    public ImageIcon getIcon() {
        return null;
    }
}
