/*
 * Defines the poinadj master table keyed by poinadjno, with the customer, employee, adjustment
 * type, qty, note and audit columns.
 */
package com.galdenix.bee.poincore.bl;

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
        Column[] cols = {new Column("poinadjno", "poinadjno", 16),
            new Column("poinadjdate", "poinadjdate", 13),
            new Column("bpid", "bpid", 16),
            new Column("empid", "empid", 16),
            new Column("poinadjtype", "poinadjtype", 16),
            new Column("qty", "qty", 10),
            new Column("poinadjnote", "poinadjnote", 16),
            new Column("crtby", "crtby", 16),
            new Column("crtdate", "crtdate", 15),
            new Column("updby", "updby", 16),
            new Column("upddate", "upddate", 15),};

        // The dataset is opened in the constructor, so the table is usable as soon as PoinAdjTrans
        // obtains it through BTableProvider.
        createDataSet(cols);
        dataset.open();
    }
    
}
