/*
 * Combo box of stock A types keyed by "StockAType" and shown by "StockATypeDesc"; its list fills
 * only when bcon.date is set.
 */
package com.galdenix.bee.ui.myswing;

import com.galdenix.bee.bl.StockAType;

public class JcbStockAType extends BCboComboBox {

    public JcbStockAType() {
        super();

        // Without that property the list stays empty, but the key and display names are still set.
        boolean loadData = System.getProperty("bcon.date") != null;

        if (loadData) {
            setListDataSet(StockAType.getInstance().getDataSet());
        }

        setListKeyName("StockAType");
        setListDisplayName("StockATypeDesc");

    }
}
