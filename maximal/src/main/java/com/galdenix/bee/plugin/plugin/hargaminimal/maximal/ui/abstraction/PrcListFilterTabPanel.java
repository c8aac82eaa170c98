/*
 * Base panel for a price-list filter tab: it holds the shared price-list query, and each subclass
 * supplies the tab title and its own refresh handling.
 */
package com.galdenix.bee.plugin.plugin.hargaminimal.maximal.ui.abstraction;

import javax.swing.JPanel;

public abstract class PrcListFilterTabPanel extends JPanel {

    private PriceListAbstractCustom priceList;

    public PriceListAbstractCustom getPriceList() {
        return priceList;
    }

    public void setPriceList(PriceListAbstractCustom priceList) {
        this.priceList = priceList;
    }

    public abstract String getTabTitle();

    public abstract void handleRefresh();
}
