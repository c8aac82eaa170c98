/*
 * Combo box over the PriceUnit data set, keyed by priceid and showing pricedesc, bound only when
 * the bcon.date system property is set.
 */
package com.galdenix.bee.ui.myswing;

import com.galdenix.bee.bl.PriceUnit;

public class JCboPriceUnit extends BCboComboBox {

    public JCboPriceUnit() {
        boolean loadData = (System.getProperty("bcon.date") != null);
        if (loadData) {
            setListDataSet(PriceUnit.getInstance().getDataSet());
        }
        setListKeyName("priceid");
        setListDisplayName("pricedesc");
    }
}
