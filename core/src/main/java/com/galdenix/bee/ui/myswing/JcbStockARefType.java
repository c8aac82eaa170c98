/*
 * Combo box of ref types keyed by "reftype" and shown by "reftypedesc"; its list fills only when
 * bcon.date is set.
 */
package com.galdenix.bee.ui.myswing;

import com.galdenix.bee.bl.RefType;

public class JcbStockARefType extends BCboComboBox {

    public JcbStockARefType() {
        super();

        // Without that property the list stays empty, but the key and display names are still set.
        boolean loadData = System.getProperty("bcon.date") != null;


        if (loadData) {
            setListDataSet(RefType.getInstance().getDataSet());
        }

        setListKeyName("reftype");
        setListDisplayName("reftypedesc");

    }
}
