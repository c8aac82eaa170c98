/*
 * Poin adjustment form (PoinAdjTrans): one header row per adjustment, its type fixed by the
 * caller (DlgPoinAdj passes the type of the list it was opened from; the menu opens adjustments).
 */
package com.galdenix.bee.poincore.ui;

import com.galdenix.bee.poincore.bl.PoinAdjTrans;
import com.galdenix.bee.poincore.dlg.DlgPoinAdj;
import com.galdenix.bee.ui.FrmTransBase;

/**
 * Form Penyesuaian Poin
 */
public class FrmPoinAdj extends FrmTransBase {

    private static final String OBJID = "99PNT5";
    private final String type;

    /** An adjustment (PADJ), as the menu's Poin Adj opens it. */
    public FrmPoinAdj() {
        this("PADJ");
    }

    public FrmPoinAdj(String type) {
        super("Penyesuaian Poin", OBJID, new PoinAdjTrans(), "poinadjno", null, "poinadjno",
                "poinadjdate", "bpid", "poinadjtype", "qty", "poinadjnote");
        ((PoinAdjTrans) trans).setType(type);
        this.type = type;
    }

    /** Buka lists the adjustments of this form's type (DlgPoinAdj) to choose from. */
    @Override
    protected String pickID() {
        DlgPoinAdj dlg = DlgPoinAdj.getInstance();
        dlg.setType(type);
        dlg.setVisible(true);
        return dlg.getSelectedID();
    }
}
