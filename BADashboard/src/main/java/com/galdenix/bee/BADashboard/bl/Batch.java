/*
 * Table object for batch rows: id, creation time, posted flag and type, ordered by batchid. It
 * uses the BDM passed in, and its dataset is opened in the constructor.
 */
package com.galdenix.bee.BADashboard.bl;

import com.galdenix.lib.dx.BDM;
import com.galdenix.lib.dx.BTable;
import com.borland.dx.dataset.Column;
import com.borland.dx.dataset.Variant;

public class Batch extends BTable{
    
    public Batch(BDM bdm) {
        super(bdm, "batch", "batchid");
        
        Column[] cols = new Column[] {
            new Column("batchid", "batchid", Variant.LONG),
            new Column("created_at", "created_at", Variant.TIMESTAMP),
            new Column("isposted", "isposted", Variant.BOOLEAN),
            new Column("type", "type", Variant.STRING)
        };
        
        // Only these four columns are declared; no extra columns are added before the dataset is
        // created.
        createDataSet(cols);
        
        setOrderBy("batchid");
        
        dataset.open();
    }
    
}
