package com.galdenix.core.bee.action.sale.rpt;

import com.galdenix.core.ui.action.MenuAction;

import javax.swing.ImageIcon;

/**
 * ACTION CLASS OF Sale report
 * Rekap Retur Penjualan per Faktur
 *
 */
public abstract class RekapReturPerFakturAction extends MenuAction {

    public RekapReturPerFakturAction() {
    }

    @Override
    public String getObjId() {
        return "818015";
    }

    @Override
    public ImageIcon getIcon() {
        return null;
    }
}
