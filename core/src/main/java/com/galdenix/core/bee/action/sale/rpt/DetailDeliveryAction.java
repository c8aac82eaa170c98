/*
 * Abstract menu action that reports a fixed object id string; only a concrete subclass can be
 * instantiated.
 */
package com.galdenix.core.bee.action.sale.rpt;

import com.galdenix.core.ui.action.MenuAction;

import javax.swing.ImageIcon;

/**
 * ACTION CLASS OF Sale report
 * Laporan Detail Pengiriman
 *
 */
public abstract class DetailDeliveryAction extends MenuAction {

    public DetailDeliveryAction() {
    }

    @Override
    public String getObjId() {
        return "818004";
    }

    /**
     * Returns null on every call, so this class supplies no icon.
     */
    @Override
    public ImageIcon getIcon() {
        return null;
    }
}
