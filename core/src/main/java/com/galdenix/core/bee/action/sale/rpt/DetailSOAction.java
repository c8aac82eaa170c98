package com.galdenix.core.bee.action.sale.rpt;

import com.galdenix.core.ui.action.MenuAction;

import javax.swing.ImageIcon;

/**
 * ACTION CLASS OF Sale report
 * Laporan Detail Pesanan Penjualan
 *
 */
public abstract class DetailSOAction extends MenuAction {

    public DetailSOAction() {
    }

    @Override
    public String getObjId() {
        return "818002";
    }

    @Override
    public ImageIcon getIcon() {
        return null;
    }
}
