/*
 * Abstract menu action that reports a fixed object id string; it can be instantiated only through
 * a concrete subclass.
 */
package com.galdenix.core.bee.action.sale.rpt;

import com.galdenix.core.ui.action.MenuAction;

import javax.swing.ImageIcon;

/**
 * ACTION CLASS OF Sale report
 * Analisa Customer Bulanan
 *
 */
public abstract class AnalisaCustomerAction extends MenuAction {

    public AnalisaCustomerAction() {
    }

    @Override
    public String getObjId() {
        return "818021";
    }

    /**
     * Returns null on every call, so this class supplies no icon.
     */
    @Override
    public ImageIcon getIcon() {
        return null;
    }
}
