package com.galdenix.core.bee.action.purc.rpt;

import com.galdenix.core.ui.action.MenuAction;

import javax.swing.ImageIcon;

/**
 * ACTION CLASS OF Purc report
 * Rekap Order Pembelian per Item
 *
 */
public abstract class RekapPOPerItemAction extends MenuAction {

    public RekapPOPerItemAction() {
    }

    @Override
    public String getObjId() {
        return "218202";
    }

    @Override
    public ImageIcon getIcon() {
        return null;
    }
}
