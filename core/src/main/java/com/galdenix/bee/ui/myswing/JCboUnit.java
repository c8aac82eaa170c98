package com.galdenix.bee.ui.myswing;

import com.galdenix.bee.bl.Unit;

/**
 * <p>
 * Kelas: JCboUnit
 * </p>
 * 
 * <p>
 * Sumber data dari ComboBox ini adalah data Unit. Field harus:
 * <ul>
 * <li>keyName: unitid</li>
 * <li>unitdesc</li>
 * </ul>
 * </p>
 */
public class JCboUnit extends BCboComboBox {

    public JCboUnit() {
        // Data loads only when the "bcon.date" property is set. "Unit2" is then selected as the
        // initial key value.
        boolean loadData = System.getProperty("bcon.date") != null;
        if (loadData) {
            this.setListDataSet(Unit.getInstance().getDataSet());
        }
        this.setListKeyName("unitid");
        this.setListDisplayName("unitdesc");
        this.setKeyValue("Unit2");
    }
}
