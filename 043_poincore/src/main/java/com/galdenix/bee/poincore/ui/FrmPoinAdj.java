/*
 * Poin adjustment form (PoinAdjTrans): one header row per adjustment, its type fixed by the
 * caller (DlgPoinAdj passes the type of the list it was opened from).
 */
package com.galdenix.bee.poincore.ui;

import com.galdenix.bee.poincore.bl.PoinAdjTrans;
import com.galdenix.bee.ui.FrmTransBase;

/**
 * Form Penyesuaian Poin
 */
public class FrmPoinAdj extends FrmTransBase {

    private static final String OBJID = "99PNT5";

    public FrmPoinAdj() {
        super("Penyesuaian Poin", OBJID, new PoinAdjTrans(), "poinadjno", null, "poinadjno",
                "poinadjdate", "bpid", "poinadjtype", "qty", "poinadjnote");
    }

    public FrmPoinAdj(String type) {
        this();
        ((PoinAdjTrans) trans).setType(type);
    }
}
