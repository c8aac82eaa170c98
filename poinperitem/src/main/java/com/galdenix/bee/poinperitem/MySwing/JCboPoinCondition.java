/*
 * A combo box whose list comes from the shared PoinCondition table, with poinconditionid as the
 * key and poincondition as the shown text.
 */
package com.galdenix.bee.poinperitem.MySwing;

import com.galdenix.bee.poinperitem.bl.PoinCondition;
import com.galdenix.bee.ui.myswing.BCboComboBox;

import org.openide.util.Exceptions;

public class JCboPoinCondition extends BCboComboBox {
    
    public JCboPoinCondition() {
        // Data is loaded only when the bcon.date system property is set; otherwise the box gets
        // its key and display column names but no data set.
        boolean loadData = System.getProperty("bcon.date") != null;
        if (loadData) {
            try {
                PoinCondition.getInstance().Load();
            } catch (Exception ex) {
                Exceptions.printStackTrace(ex);
            }
            // This is set even when Load threw, because the exception is only printed.
            this.setListDataSet(PoinCondition.getInstance().getDataSet());
        }
        this.setListKeyName("poinconditionid");
        this.setListDisplayName("poincondition");
    }
    
}
