/*
 * Poin beginning-balance adjustment form (PAdjTrans): header and poin lines; FrmBegBalPoin opens
 * it new or on a chosen padjno.
 */
package com.galdenix.bee.poincore.ui;

import com.galdenix.bee.poincore.bl.PAdjTrans;
import com.galdenix.bee.ui.FrmTransBase;

/**
 * Form Saldo Awal Poin
 */
public class FrmPAdj extends FrmTransBase {

    private static final String OBJID = "99PNT6";

    public FrmPAdj() {
        super("Saldo Awal Poin", OBJID, new PAdjTrans(), "padjno", null, "padjno", "padjdate",
                "padjtype", "bpid", "branchid", "padjnote");
    }

    /** Opens the adjustment padjno in view state; the caller switches to edit. */
    public FrmPAdj(String padjno) throws Exception {
        this();
        trans.LoadID(padjno);
    }
}
