package com.galdenix.core.bee.action.purc.rpt;

import com.galdenix.core.ui.action.MenuAction;

import javax.swing.ImageIcon;

/**
 * ACTION CLASS OF Purc report
 * Laporan Status Permintaan Pembelian
 *
 */
public abstract class RptPReqPOAction extends MenuAction {

    public RptPReqPOAction() {
    }

    @Override
    public String getObjId() {
        return "218103";
    }

    @Override
    public ImageIcon getIcon() {
        return null;
    }
}
