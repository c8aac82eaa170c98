/*
 * Abstract menu action that fixes the object id string it reports and returns no icon; only a
 * concrete subclass can be created.
 */
package com.galdenix.core.bee.action.sale.rpt;

import com.galdenix.core.ui.action.MenuAction;

import javax.swing.ImageIcon;

/**
 * ACTION CLASS OF Sale report
 * Laporan Detail Penjualan
 *
 */
public abstract class DetailPenjualanAction extends MenuAction {

    public DetailPenjualanAction() {
    }

    /**
     * Not final, so a subclass may replace this fixed literal.
     */
    @Override
    public String getObjId() {
        return "818001";
    }

    @Override
    public ImageIcon getIcon() {
        return null;
    }
}
