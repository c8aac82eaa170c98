package com.galdenix.core.bee.action.purc.rpt;

import com.galdenix.core.ui.action.MenuAction;

import javax.swing.ImageIcon;

/**
 * ACTION CLASS OF Purc report
 * Laporan Hutang Jatuh Tempo
 *
 */
public abstract class HutangJatuhTempoAction extends MenuAction {

    public HutangJatuhTempoAction() {
    }

    @Override
    public String getObjId() {
        return "218801";
    }

    @Override
    public ImageIcon getIcon() {
        return null;
    }
}
