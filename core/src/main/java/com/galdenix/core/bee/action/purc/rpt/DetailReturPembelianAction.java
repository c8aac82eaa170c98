package com.galdenix.core.bee.action.purc.rpt;

import com.galdenix.core.ui.action.MenuAction;

import javax.swing.ImageIcon;

/**
 * ACTION CLASS OF Purc report
 * Laporan Detail Retur Pembelian
 *
 */
public abstract class DetailReturPembelianAction extends MenuAction {

    public DetailReturPembelianAction() {
    }

    @Override
    public String getObjId() {
        return "218601";
    }

    @Override
    public ImageIcon getIcon() {
        return null;
    }
}
