/*
 * Combo box that shows hostlocationdesc and keys on hostlocationid of the shared host location
 * list.
 */
package com.galdenix.presto.plugin.ui.myswing;

import com.galdenix.lib.dbswing.JBLdbComboBox;
import com.galdenix.presto.plugin.bl.HostLocation;

/**
 * Combo box of the host locations (rooms, floors).
 */
public class JCboHostLocation extends JBLdbComboBox {

    public JCboHostLocation() {
        // The list data set is attached only when the bcon.date system property is set; without it
        // the combo box has no list.
        boolean loadData = System.getProperty("bcon.date") != null;
        if (loadData) {
            setListDataSet(HostLocation.getInstance().getDataSet());
        }
        setListDisplayName("hostlocationdesc");
        setListKeyName("hostlocationid");
    }
}
