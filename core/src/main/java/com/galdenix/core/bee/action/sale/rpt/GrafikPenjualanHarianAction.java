/*
 * Abstract menu action that reports a fixed object id string and gives no icon; only a concrete
 * subclass can be instantiated.
 */
package com.galdenix.core.bee.action.sale.rpt;

import com.galdenix.core.ui.action.MenuAction;

import javax.swing.ImageIcon;

/**
 * ACTION CLASS OF Sale report
 * Grafik Penjualan Harian
 *
 */
public abstract class GrafikPenjualanHarianAction extends MenuAction {

    public GrafikPenjualanHarianAction() {
    }

    @Override
    public String getObjId() {
        return "818023";
    }

    @Override
    public ImageIcon getIcon() {
        return null;
    }
}
