/*
 * A combo box that lists charge types from the shared ChargeType data set, keyed by chargetype and
 * labelled by chargetypedesc.
 */
package com.galdenix.bee.purccost.ui.myswing;

import com.galdenix.bee.purccost.bl.ChargeType;
import com.galdenix.bee.ui.myswing.BCboComboBox;

public class JCboChargeType extends BCboComboBox {
    public JCboChargeType() {
        super();
        this.setListDataSet(ChargeType.getInstance().getDataSet());
        this.setListKeyName("chargetype");
        this.setListDisplayName("chargetypedesc");
    }
}
