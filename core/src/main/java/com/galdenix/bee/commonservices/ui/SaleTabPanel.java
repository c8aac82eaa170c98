/*
 * A tab that a plug-in adds to a sale screen (registered in META-INF/services): the screen makes
 * one per form, gives it its sale transaction, then adds it under getTabTitle().
 */
package com.galdenix.bee.commonservices.ui;

import com.galdenix.lib.dx.BTrans;

import javax.swing.JPanel;

public abstract class SaleTabPanel extends JPanel {

    private BTrans saleTrans;

    public void setSaleTrans(BTrans saleTrans) {
        this.saleTrans = saleTrans;
    }

    public BTrans getSaleTrans() {
        return saleTrans;
    }

    public abstract String getTabTitle();
}
