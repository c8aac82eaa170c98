/*
 * Combo box of point conditions, filled from the shared PoinCondition table only when the
 * bcon.date system property is set; otherwise only its key and display column names are set.
 */
package com.galdenix.bee.poinstandart.MySwing;

import com.galdenix.bee.poinstandart.bl.PoinCondition;
import com.galdenix.bee.ui.myswing.BCboComboBox;

import org.openide.util.Exceptions;

public class JCboPoinCondition extends BCboComboBox {
  public JCboPoinCondition() {
        boolean loadData = (System.getProperty("bcon.date") != null);
        if (loadData) {
            try {
                PoinCondition.getInstance().Load();
            } catch (Exception ex) {
                // A failed load is only printed, and the list is still bound to the table's
                // dataset.
                Exceptions.printStackTrace(ex);
            }
            setListDataSet(PoinCondition.getInstance()
                    .getDataSet());
        }
        setListKeyName("poinconditionid");
        setListDisplayName("poincondition");
    }
}
