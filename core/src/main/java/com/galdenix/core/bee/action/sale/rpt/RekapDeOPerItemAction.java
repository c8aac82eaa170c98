package com.galdenix.core.bee.action.sale.rpt;

import com.galdenix.core.ui.action.MenuAction;

import javax.swing.ImageIcon;

/**
 * ACTION CLASS OF Sale report
 * Rekap Order Pengiriman per Item
 *
 */
public abstract class RekapDeOPerItemAction extends MenuAction {

    public RekapDeOPerItemAction() {
    }

    @Override
    public String getObjId() {
        return "818013";
    }

    @Override
    public ImageIcon getIcon() {
        return null;
    }
}
