/*
 * Combo box over the DPType.getInstance() dataset, keyed by dptype and showing dptypedesc, without
 * a tooltip of its own.
 */
package com.galdenix.bee.ui.myswing;

import com.galdenix.bee.bl.DPType;

public class JCboDPType extends BCboComboBox {

    public JCboDPType() {
	// Bound only when bcon.date is set.
	boolean loadData = System.getProperty("bcon.date") != null;
	if (loadData) {
	    setListDataSet(DPType.getInstance().getDataSet());
	}
	setListKeyName("dptype");
	setListDisplayName("dptypedesc");
    }
}
