package com.galdenix.core.bee.action.sale.rpt;

import com.galdenix.core.ui.action.MenuAction;

import javax.swing.ImageIcon;

/**
 * ACTION CLASS OF Sale report
 * Laporan Bonus Penjualan per Item
 *
 */
public abstract class BonusPenjualanPerItemAction extends MenuAction {

    public BonusPenjualanPerItemAction() {
    }

    @Override
    public String getObjId() {
        return "818025";
    }

    @Override
    public ImageIcon getIcon() {
        return null;
    }
}
