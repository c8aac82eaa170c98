package com.galdenix.core.bee.action.sale.rpt;

import com.galdenix.core.ui.action.MenuAction;

import javax.swing.ImageIcon;

/**
 * ACTION CLASS OF Sale report
 * Rekap Piutang Jatuh Tempo
 *
 */
public abstract class PiutangJatuhTempoAction extends MenuAction {

    public PiutangJatuhTempoAction() {
    }

    @Override
    public String getObjId() {
        return "818029";
    }

    @Override
    public ImageIcon getIcon() {
        return null;
    }
}
