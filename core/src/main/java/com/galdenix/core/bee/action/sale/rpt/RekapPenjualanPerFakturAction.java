package com.galdenix.core.bee.action.sale.rpt;

import com.galdenix.core.ui.action.MenuAction;

import javax.swing.ImageIcon;

/**
 * ACTION CLASS OF Sale report
 * Rekap Penjualan per Faktur
 *
 */
public abstract class RekapPenjualanPerFakturAction extends MenuAction {

    public RekapPenjualanPerFakturAction() {
    }

    @Override
    public String getObjId() {
        return "818007";
    }

    @Override
    public ImageIcon getIcon() {
        return null;
    }
}
