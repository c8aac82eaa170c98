/*
 * Abstract menu action that reports a fixed object id string and supplies no icon; it is created
 * only through a concrete subclass.
 */
package com.galdenix.core.bee.action.sale.rpt;

import com.galdenix.core.ui.action.MenuAction;

import javax.swing.ImageIcon;

/**
 * ACTION CLASS OF Sale report
 * Laporan Bonus Penjualan
 *
 */
public abstract class BonusPenjualanAction extends MenuAction {

    public BonusPenjualanAction() {
    }

    @Override
    public String getObjId() {
        return "818024";
    }

    @Override
    public ImageIcon getIcon() {
        return null;
    }
}
