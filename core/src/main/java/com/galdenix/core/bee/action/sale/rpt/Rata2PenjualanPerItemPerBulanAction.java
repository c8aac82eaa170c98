package com.galdenix.core.bee.action.sale.rpt;

import com.galdenix.core.ui.action.MenuAction;

import javax.swing.ImageIcon;

/**
 * ACTION CLASS OF Sale report
 * Rata-rata Penjualan per Item per Bulan
 *
 */
public abstract class Rata2PenjualanPerItemPerBulanAction extends MenuAction {

    public Rata2PenjualanPerItemPerBulanAction() {
    }

    @Override
    public String getObjId() {
        return "818026";
    }

    @Override
    public ImageIcon getIcon() {
        return null;
    }
}
