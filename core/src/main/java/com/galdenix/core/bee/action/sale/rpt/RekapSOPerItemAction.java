package com.galdenix.core.bee.action.sale.rpt;

import com.galdenix.core.ui.action.MenuAction;

import javax.swing.ImageIcon;

/**
 * ACTION CLASS OF Sale report
 * Rekap Pesanan Penjualan per Item
 *
 */
public abstract class RekapSOPerItemAction extends MenuAction {

    public RekapSOPerItemAction() {
    }

    @Override
    public String getObjId() {
        return "818012";
    }

    @Override
    public ImageIcon getIcon() {
        return null;
    }
}
