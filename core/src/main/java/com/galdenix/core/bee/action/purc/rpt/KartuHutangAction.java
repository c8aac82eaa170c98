/*
 * Abstract MenuAction base in the purc.rpt package; getObjId gives "218803" and getIcon gives
 * null, so no image is loaded.
 */
package com.galdenix.core.bee.action.purc.rpt;

import com.galdenix.core.ui.action.MenuAction;

import javax.swing.ImageIcon;

/**
 * ACTION CLASS OF Purc report
 * Laporan Kartu Hutang
 *
 */
public abstract class KartuHutangAction extends MenuAction {

    public KartuHutangAction() {
    }

    @Override
    public String getObjId() {
        return "218803";
    }

    @Override
    public ImageIcon getIcon() {
        return null;
    }
}
