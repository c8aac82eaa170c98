/*
 * Defines the poinadj master table keyed by poinadjno, with the customer, employee, adjustment
 * type, qty, note and audit columns.
 */
package com.galdenix.bee.poincore.bl;

import com.borland.dx.dataset.Variant;
import com.galdenix.lib.dx.BDM;
import com.galdenix.lib.dx.BTable;
import com.galdenix.lib.dx.Column;

/**
 * Untuk table data
 * (master) Penyesuaian Poin
 *
 */
public class PoinAdj extends BTable {

    public PoinAdj() {
        super(BDM.getDefault(), "poinadj", "poinadjno");
        Column[] cols = {new Column("poinadjno", "poinadjno", Variant.STRING),
            new Column("poinadjdate", "poinadjdate", Variant.DATE),
            new Column("bpid", "bpid", Variant.STRING),
            new Column("empid", "empid", Variant.STRING),
            new Column("poinadjtype", "poinadjtype", Variant.STRING),
            new Column("qty", "qty", Variant.BIGDECIMAL),
            new Column("poinadjnote", "poinadjnote", Variant.STRING),
            new Column("crtby", "crtby", Variant.STRING),
            new Column("crtdate", "crtdate", Variant.TIMESTAMP),
            new Column("updby", "updby", Variant.STRING),
            new Column("upddate", "upddate", Variant.TIMESTAMP),};

        // The dataset is opened in the constructor, so the table is usable as soon as PoinAdjTrans
        // obtains it through BTableProvider.
        createDataSet(cols);
        dataset.open();
    }
    
}
