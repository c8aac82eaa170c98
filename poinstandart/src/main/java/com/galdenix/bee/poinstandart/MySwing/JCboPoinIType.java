/*
 * Combo box of point item types, filled from the shared PoinIType table only when the bcon.date
 * system property is set; the key and display columns are always set.
 */
package com.galdenix.bee.poinstandart.MySwing;

import com.galdenix.bee.poinstandart.bl.PoinIType;
import com.galdenix.bee.ui.myswing.BCboComboBox;

import org.openide.util.Exceptions;

public class JCboPoinIType extends BCboComboBox {
    public JCboPoinIType() {
        boolean loadData = (System.getProperty("bcon.date") != null);
        if (loadData) {
            try {
                PoinIType.getInstance().Load();
            } catch (Exception ex) {
                // A failed load is only printed, and the list is still bound to the table's
                // dataset.
                Exceptions.printStackTrace(ex);
            }
            setListDataSet(PoinIType.getInstance()
                    .getDataSet());
        }
        setListKeyName("poinitypeid");
        setListDisplayName("poinidesc");
    }
}
