package com.galdenix.core.bee.action.purc.rpt;

import com.galdenix.core.ui.action.MenuAction;

import javax.swing.ImageIcon;

/**
 * ACTION CLASS OF Purc report
 * Rekap Permintaan Pembelian per Item
 *
 */
public abstract class RptPReqPerItemAction extends MenuAction {

    public RptPReqPerItemAction() {
    }

    @Override
    public String getObjId() {
        return "218102";
    }

    @Override
    public ImageIcon getIcon() {
        return null;
    }
}
