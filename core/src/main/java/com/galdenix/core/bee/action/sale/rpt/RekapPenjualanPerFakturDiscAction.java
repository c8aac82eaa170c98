package com.galdenix.core.bee.action.sale.rpt;

import com.galdenix.core.ui.action.MenuAction;

import javax.swing.ImageIcon;

/**
 * ACTION CLASS OF Sale report
 * Rekap Diskon Penjualan per Faktur
 *
 */
public abstract class RekapPenjualanPerFakturDiscAction extends MenuAction {

    public RekapPenjualanPerFakturDiscAction() {
    }

    @Override
    public String getObjId() {
        return "818008";
    }

    @Override
    public ImageIcon getIcon() {
        return null;
    }
}
