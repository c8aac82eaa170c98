/*
 * Abstract menu action that reports a fixed object id string; it can be created only through a
 * concrete subclass.
 */
package com.galdenix.core.bee.action.sale.rpt;

import com.galdenix.core.ui.action.MenuAction;

import javax.swing.ImageIcon;

/**
 * ACTION CLASS OF Sale report
 * Grafik Ranking Pelanggan
 *
 */
public abstract class RangkingPelangganAction extends MenuAction {

    public RangkingPelangganAction() {
    }

    @Override
    public String getObjId() {
        return "818018";
    }

    /**
     * Returns null on every call, so this class supplies no icon.
     */
    @Override
    public ImageIcon getIcon() {
        return null;
    }
}
