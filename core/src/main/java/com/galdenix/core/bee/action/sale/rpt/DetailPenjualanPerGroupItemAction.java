package com.galdenix.core.bee.action.sale.rpt;

import com.galdenix.core.ui.action.MenuAction;

import javax.swing.ImageIcon;

/**
 * ACTION CLASS OF Sale report
 * Laporan Detail Penjualan per Group Item
 *
 */
public abstract class DetailPenjualanPerGroupItemAction extends MenuAction {

    public DetailPenjualanPerGroupItemAction() {
    }

    @Override
    public String getObjId() {
        return "818027";
    }

    @Override
    public ImageIcon getIcon() {
        return null;
    }
}
