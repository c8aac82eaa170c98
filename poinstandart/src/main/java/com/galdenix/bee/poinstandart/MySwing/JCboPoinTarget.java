/*
 * Combo box of point targets, filled from the shared PoinTarget table only when the bcon.date
 * system property is set; the key and display columns are always set.
 */
package com.galdenix.bee.poinstandart.MySwing;

import com.galdenix.bee.poinstandart.bl.PoinTarget;
import com.galdenix.bee.ui.myswing.BCboComboBox;

import org.openide.util.Exceptions;

public class JCboPoinTarget extends BCboComboBox {
    public JCboPoinTarget() {
        boolean loadData = (System.getProperty("bcon.date") != null);
        if (loadData) {
            try {
                PoinTarget.getInstance().Load();
            } catch (Exception ex) {
                // A failed load is only printed, and the list is still bound to the table's
                // dataset.
                Exceptions.printStackTrace(ex);
            }
            setListDataSet(PoinTarget.getInstance()
                    .getDataSet());
        }
        setListKeyName("poinTargetId");
        setListDisplayName("poinTarget");
    }
}
