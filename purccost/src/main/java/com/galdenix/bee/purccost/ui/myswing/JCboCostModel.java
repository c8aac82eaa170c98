/*
 * A combo box that lists cost distribution types from the shared CostDistType data set, keyed by
 * costtype and labelled by costtypedesc.
 */
package com.galdenix.bee.purccost.ui.myswing;

import com.galdenix.bee.purccost.bl.CostDistType;
import com.galdenix.bee.ui.myswing.BCboComboBox;

public class JCboCostModel extends BCboComboBox {
    public JCboCostModel() {
        super();
        this.setListDataSet(CostDistType.getInstance().getDataSet());
        this.setListKeyName("costtype");
        this.setListDisplayName("costtypedesc");
    }
}
