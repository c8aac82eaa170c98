package com.galdenix.core.bee.action.sale.rpt;

import com.galdenix.core.ui.action.MenuAction;

import javax.swing.ImageIcon;

/**
 * ACTION CLASS OF Sale report
 * Rekap Pengiriman per Item
 *
 */
public abstract class RekapDeliPerItemAction extends MenuAction {

    public RekapDeliPerItemAction() {
    }

    @Override
    public String getObjId() {
        return "818014";
    }

    @Override
    public ImageIcon getIcon() {
        return null;
    }
}
