/*
 * Table binding for the padj master table keyed on padjno. It has columns for date, type, bpid,
 * branchid, note, and who created and updated the row and when. The dataset is opened in the
 * constructor. PAdjTrans uses this class as the master of its transaction.
 */
package com.galdenix.bee.poincore.bl;

import com.galdenix.lib.dx.BDM;
import com.galdenix.lib.dx.BTable;
import com.galdenix.lib.dx.Column;
import com.borland.dx.dataset.Variant;

public class PAdj extends BTable {

    public PAdj() {
        super(BDM.getDefault(),"padj","padjno");
        Column[] cols = new Column[]{
            new Column("padjno", "padjno", Variant.STRING),
            new Column("padjdate", "padjdate", Variant.DATE),
            new Column("padjtype", "padjtype", Variant.STRING),
            new Column("bpid", "bpid", Variant.STRING),
            new Column("branchid", "branchid", Variant.STRING),
            new Column("padjnote", "padjnote", Variant.STRING),
            new Column("crtby", "crtby", Variant.STRING),
            new Column("crtdate", "crtdate", Variant.TIMESTAMP),
            new Column("updby", "updby", Variant.STRING),
            new Column("upddate", "upddate", Variant.TIMESTAMP)
        };
        createDataSet(cols);
        dataset.open();
    }


}
