/*
 * Combo box over the shared rent-unit table that stores the unit key and shows its description.
 */
package com.galdenix.bee.pluginpersewaan.ui.swing;

import com.galdenix.bee.pluginpersewaan.bl.RentUnit;
import com.galdenix.bee.ui.myswing.BCboComboBox;

public class JCboRentUnit extends BCboComboBox {

    public JCboRentUnit() {
        super();

        setListDataSet(RentUnit.getInstance().getDataSet());
        setListKeyName("unit");
        setListDisplayName("unitdesc");
    }
    
}
