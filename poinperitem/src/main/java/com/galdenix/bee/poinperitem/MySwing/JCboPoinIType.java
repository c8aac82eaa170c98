/*
 * A combo box whose list comes from the shared PoinIType table, with poinitypeid as the key and
 * poinidesc as the shown text.
 */
package com.galdenix.bee.poinperitem.MySwing;

import com.galdenix.bee.poinperitem.bl.PoinIType;
import com.galdenix.bee.ui.myswing.BCboComboBox;

import org.openide.util.Exceptions;

public class JCboPoinIType extends BCboComboBox {
    
    public JCboPoinIType() {
        // Data is loaded only when the bcon.date system property is set; otherwise no data set is
        // attached.
        boolean loadData = System.getProperty("bcon.date") != null;
        if (loadData) {
            try {
                PoinIType.getInstance().Load();
            } catch (Exception ex) {
                Exceptions.printStackTrace(ex);
            }
            // This is attached even if Load failed, because the exception is only printed.
            this.setListDataSet(PoinIType.getInstance().getDataSet());
        }
        this.setListKeyName("poinitypeid");
        this.setListDisplayName("poinidesc");
    }
    
}
