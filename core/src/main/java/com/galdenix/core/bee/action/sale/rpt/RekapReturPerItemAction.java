package com.galdenix.core.bee.action.sale.rpt;

import com.galdenix.core.ui.action.MenuAction;

import javax.swing.ImageIcon;

/**
 * ACTION CLASS OF Sale report
 * Rekap Retur Penjualan per Item
 *
 */
public abstract class RekapReturPerItemAction extends MenuAction {

    public RekapReturPerItemAction() {
    }

    @Override
    public String getObjId() {
        return "818016";
    }

    @Override
    public ImageIcon getIcon() {
        return null;
    }
}
