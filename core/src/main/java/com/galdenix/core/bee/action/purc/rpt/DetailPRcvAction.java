package com.galdenix.core.bee.action.purc.rpt;

import com.galdenix.core.ui.action.MenuAction;

import javax.swing.ImageIcon;

/**
 * ACTION CLASS OF Purc report
 * Laporan Detail Penerimaan Pembelian
 *
 */
public abstract class DetailPRcvAction extends MenuAction {

    public DetailPRcvAction() {
    }

    @Override
    public String getObjId() {
        return "218401";
    }

    @Override
    public ImageIcon getIcon() {
        return null;
    }
}
