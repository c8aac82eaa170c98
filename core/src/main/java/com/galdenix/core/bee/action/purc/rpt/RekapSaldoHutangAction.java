/*
 * Abstract MenuAction base in the purc.rpt package, with no state: the object id is always
 * "218804" and the icon is always null.
 */
package com.galdenix.core.bee.action.purc.rpt;

import com.galdenix.core.ui.action.MenuAction;

import javax.swing.ImageIcon;

/**
 * ACTION CLASS OF Purc report
 * Rekap Saldo Hutang
 *
 */
public abstract class RekapSaldoHutangAction extends MenuAction {

    public RekapSaldoHutangAction() {
    }

    @Override
    public String getObjId() {
        return "218804";
    }

    @Override
    public ImageIcon getIcon() {
        return null;
    }
}
