/*
 * A combo box whose list comes from the shared PoinTarget table, with poinTargetId as the key and
 * poinTarget as the shown text.
 */
package com.galdenix.bee.poinperitem.MySwing;

import com.galdenix.bee.poinperitem.bl.PoinTarget;
import com.galdenix.bee.ui.myswing.BCboComboBox;

import org.openide.util.Exceptions;

public class JCboPoinTarget extends BCboComboBox {
    
    public JCboPoinTarget() {
        // Data is loaded only when the bcon.date system property is set; otherwise only the column
        // names are configured.
        boolean loadData = System.getProperty("bcon.date") != null;
        if (loadData) {
            try {
                PoinTarget.getInstance().Load();
            } catch (Exception ex) {
                Exceptions.printStackTrace(ex);
            }
            // This is attached even when Load threw, because the error is only printed.
            this.setListDataSet(PoinTarget.getInstance().getDataSet());
        }
        this.setListKeyName("poinTargetId");
        this.setListDisplayName("poinTarget");
    }
    
}
