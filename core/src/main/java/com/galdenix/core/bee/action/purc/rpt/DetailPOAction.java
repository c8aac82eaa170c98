package com.galdenix.core.bee.action.purc.rpt;

import com.galdenix.core.ui.action.MenuAction;

import javax.swing.ImageIcon;

/**
 * ACTION CLASS OF Purc report
 * Laporan Detail Order Pembelian
 *
 */
public abstract class DetailPOAction extends MenuAction {

    public DetailPOAction() {
    }

    @Override
    public String getObjId() {
        return "218201";
    }

    @Override
    public ImageIcon getIcon() {
        return null;
    }
}
