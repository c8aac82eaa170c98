/*
 * Abstract menu action that fixes the object id string it reports and gives no icon; only a
 * concrete subclass can be created.
 */
package com.galdenix.core.bee.action.sale.rpt;

import com.galdenix.core.ui.action.MenuAction;

import javax.swing.ImageIcon;

/**
 * ACTION CLASS OF Sale report
 * Laporan Ranking Customer
 *
 */
public abstract class RankingCustomerAction extends MenuAction {

    public RankingCustomerAction() {
    }

    @Override
    public String getObjId() {
        return "818019";
    }

    @Override
    public ImageIcon getIcon() {
        return null;
    }
}
