/*
 * Abstract menu action that reports a fixed object id string and returns no icon; only a concrete
 * subclass can be instantiated.
 */
package com.galdenix.core.bee.action.sale.rpt;

import com.galdenix.core.ui.action.MenuAction;

import javax.swing.ImageIcon;

/**
 * ACTION CLASS OF Sale report
 * Grafik Ranking Item
 *
 */
public abstract class RangkingItemAction extends MenuAction {

    public RangkingItemAction() {
    }

    @Override
    public String getObjId() {
        return "818017";
    }

    @Override
    public ImageIcon getIcon() {
        return null;
    }
}
