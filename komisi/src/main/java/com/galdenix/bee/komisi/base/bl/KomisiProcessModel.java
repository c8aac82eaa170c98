/*
 * Selection list of commission kinds on BSimpleData, with a choose flag and a process flag per
 * name, opened when it is constructed.
 */
package com.galdenix.bee.komisi.base.bl;

import com.borland.dx.dataset.Variant;
import com.galdenix.lib.dx.BSimpleData;
import com.galdenix.lib.dx.Column;

public class KomisiProcessModel extends BSimpleData {

    public KomisiProcessModel() {
        super("komisiprocess", "komisiname");
        initBTable();
    }
    
    private void initBTable() {
        Column[] cols = new Column[] {
            new Column("choose", "Pilih", Variant.BOOLEAN), 
            new Column("komisiname", "Komisi", Variant.STRING), 
            new Column("process", "Proses", Variant.BOOLEAN)
        };
            
        // Columns from addAdditionalColumn are appended before createDataSet, so the dataset is
        // built with them included.
        cols = addAdditionalColumn(cols);
        createDataSet(cols);        
        dataset.open();
    }
}
