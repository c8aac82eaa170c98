/*
 * Abstract menu action that reports a fixed object id string; only a concrete subclass can be
 * instantiated.
 */
package com.galdenix.core.bee.action.sale.rpt;

import com.galdenix.core.ui.action.MenuAction;

import javax.swing.ImageIcon;

/**
 * ACTION CLASS OF Sale report
 * Rekap Penjualan Harian
 *
 */
public abstract class RekapPenjualanHarianAction extends MenuAction {

    public RekapPenjualanHarianAction() {
    }

    @Override
    public String getObjId() {
        return "818006";
    }

    /**
     * Returns null on every call, so this class supplies no icon.
     */
    @Override
    public ImageIcon getIcon() {
        return null;
    }
}
