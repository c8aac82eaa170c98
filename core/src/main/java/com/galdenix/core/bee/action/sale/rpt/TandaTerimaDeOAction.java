package com.galdenix.core.bee.action.sale.rpt;

import com.galdenix.core.ui.action.MenuAction;

import javax.swing.ImageIcon;

/**
 * ACTION CLASS OF Sale report
 * Tanda Terima Order Pengiriman
 *
 */
public abstract class TandaTerimaDeOAction extends MenuAction {

    public TandaTerimaDeOAction() {
    }

    @Override
    public String getObjId() {
        return "818032";
    }

    @Override
    public ImageIcon getIcon() {
        return null;
    }
}
