/*
 * Abstract MenuAction base in the purc.rpt package, returning the fixed object id "218501" and a
 * null icon on every call.
 */
package com.galdenix.core.bee.action.purc.rpt;

import com.galdenix.core.ui.action.MenuAction;

import javax.swing.ImageIcon;

/**
 * ACTION CLASS OF Purc report
 * Laporan Detail Pembelian
 *
 */
public abstract class DetailPembelianAction extends MenuAction {

    public DetailPembelianAction() {
    }

    @Override
    public String getObjId() {
        return "218501";
    }

    @Override
    public ImageIcon getIcon() {
        return null;
    }
}
