package com.galdenix.bee.pluginpersewaan.ui.swing;

import com.galdenix.bee.ui.myswing.BCboComboBox;
import com.borland.dx.dataset.DataSet;

public class jcboItemInvoice extends BCboComboBox {


    public jcboItemInvoice(DataSet ds) {
        // The list data set is attached only when the "bcon.date" system property exists;
        // otherwise the combo stays without data.
        boolean loadData = System.getProperty("bcon.date") != null;
        if (loadData) {
            setListDataSet(ds);
        }
        setListKeyName("itembookid");
        setListDisplayName("itembookdesc");
    }

    /**
     * Loads the items before reading, so the key is not read from an empty list.
     */
    public String getKeyValue() {
        // make sure the items are loaded before reading the key
        populateItems();
        return super.getKeyValue();
    }

}
