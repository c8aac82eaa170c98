package com.galdenix.core.bee.action.sale.rpt;

import com.galdenix.core.ui.action.MenuAction;

import javax.swing.ImageIcon;

/**
 * ACTION CLASS OF Sale report
 * Laporan Detail Order Pengiriman
 *
 */
public abstract class DetailDeOAction extends MenuAction {

    public DetailDeOAction() {
    }

    @Override
    public String getObjId() {
        return "818003";
    }

    @Override
    public ImageIcon getIcon() {
        return null;
    }
}
