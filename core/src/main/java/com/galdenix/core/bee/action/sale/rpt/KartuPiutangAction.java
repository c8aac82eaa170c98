/*
 * Abstract menu action that fixes the object id string it reports and returns no icon; only a
 * concrete subclass can be created.
 */
package com.galdenix.core.bee.action.sale.rpt;

import com.galdenix.core.ui.action.MenuAction;

import javax.swing.ImageIcon;

/**
 * ACTION CLASS OF Sale report
 * Kartu Piutang
 *
 */
public abstract class KartuPiutangAction extends MenuAction {

    public KartuPiutangAction() {
    }

    @Override
    public String getObjId() {
        return "818031";
    }

    @Override
    public ImageIcon getIcon() {
        return null;
    }
}
