package com.galdenix.bee.komisi.base.bl;

import com.galdenix.lib.dx.BDM;
import com.galdenix.lib.dx.BTable;
import com.galdenix.lib.dx.Column;

/**
 * Per-document rows of a processing run.
 */
public class KomisiProcessD extends BTable {
    
    public KomisiProcessD() {
        super(BDM.getDefault(), "komisiprocessd", "procsid, procsidno");
        // isprocessed and isgenerated flag each referenced document separately.
        Column[] col = new Column[]{
            new Column("procsid", "procsid", 16),
            new Column("procsidno", "procsidno", 3),
            new Column("reftype", "reftype", 16),
            new Column("refno", "refno", 3),
            new Column("isprocessed", "isprocessed", 11),
            new Column("isgenerated", "isgenerated", 11),
            new Column("dnote", "dnote", 16)
        };
        createDataSet(col);
        dataset.open();
    }
        
}
