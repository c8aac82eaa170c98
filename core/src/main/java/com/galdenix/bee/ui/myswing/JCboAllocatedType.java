/*
 * Combo box listing allocated types, keyed by allocatedtype and showing allocatedtypedesc; its
 * list loads only when the bcon.date property exists, but its tooltip is always set.
 */
package com.galdenix.bee.ui.myswing;

import com.galdenix.bee.bl.AllocatedType;

public class JCboAllocatedType extends BCboComboBox {

    public JCboAllocatedType(){
        boolean loadData = System.getProperty("bcon.date") != null;
        if (loadData) {
            setListDataSet(AllocatedType.getInstance().getDataSet());
            setListKeyName("allocatedtype");
            setListDisplayName("allocatedtypedesc");
        }
        this.setToolTipText("Pilih Status Alokasi Pajak");
    }
    
}
