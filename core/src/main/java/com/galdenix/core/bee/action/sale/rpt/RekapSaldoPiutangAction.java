/*
 * Abstract menu action that fixes the object id string it reports and returns no icon; it is
 * created only through a concrete subclass.
 */
package com.galdenix.core.bee.action.sale.rpt;

import com.galdenix.core.ui.action.MenuAction;

import javax.swing.ImageIcon;

/**
 * ACTION CLASS OF Sale report
 * Rekap Saldo Piutang
 *
 */
public abstract class RekapSaldoPiutangAction extends MenuAction {

    public RekapSaldoPiutangAction() {
    }

    @Override
    public String getObjId() {
        return "818028";
    }

    @Override
    public ImageIcon getIcon() {
        return null;
    }
}
