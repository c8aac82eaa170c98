package com.galdenix.core.bee.action.purc.rpt;

import com.galdenix.core.ui.action.MenuAction;

import javax.swing.ImageIcon;

/**
 * ACTION CLASS OF Purc report
 * Rekap Pembelian per Item
 *
 */
public abstract class RekapPembelianPerItemAction extends MenuAction {

    public RekapPembelianPerItemAction() {
    }

    @Override
    public String getObjId() {
        return "218504";
    }

    @Override
    public ImageIcon getIcon() {
        return null;
    }
}
