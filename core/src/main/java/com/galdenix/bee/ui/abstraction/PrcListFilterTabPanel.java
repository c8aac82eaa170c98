/*
 * Base Swing panel for a filter tab. It holds a PriceListAbstract, which is null until
 * setPriceList is called; subclasses give the tab title and their own refresh handling.
 */
package com.galdenix.bee.ui.abstraction;

import com.galdenix.bee.bl.PriceListAbstract;

import javax.swing.JPanel;

public abstract class PrcListFilterTabPanel extends JPanel {
    private PriceListAbstract priceList;

    public PriceListAbstract getPriceList() {
        return priceList;
    }

    public void setPriceList(PriceListAbstract priceList) {
        this.priceList = priceList;
    }

    public abstract String getTabTitle();
    public abstract void handleRefresh();
}
