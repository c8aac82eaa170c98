/*
 * Declares the komisiprocessd columns and opens the dataset when constructed, so each instance is
 * usable at once.
 */
package com.galdenix.bee.komisi.base.bl;

import com.borland.dx.dataset.Variant;
import com.galdenix.lib.dx.BDM;
import com.galdenix.lib.dx.BTable;
import com.galdenix.lib.dx.Column;

/**
 * Per-document rows of a processing run.
 */
public class KomisiProcessD extends BTable {
    
    public KomisiProcessD() {
        // procsidno is a SHORT, so one procsid can hold line numbers only up to 32767.
        super(BDM.getDefault(), "komisiprocessd", "procsid, procsidno");
        // isprocessed and isgenerated flag each referenced document separately.
        Column[] col = new Column[]{
            new Column("procsid", "procsid", Variant.STRING),
            new Column("procsidno", "procsidno", Variant.SHORT),
            new Column("reftype", "reftype", Variant.STRING),
            new Column("refno", "refno", Variant.SHORT),
            new Column("isprocessed", "isprocessed", Variant.BOOLEAN),
            new Column("isgenerated", "isgenerated", Variant.BOOLEAN),
            new Column("dnote", "dnote", Variant.STRING)
        };
        createDataSet(col);
        // The dataset is open once the constructor returns.
        dataset.open();
    }
        
}
