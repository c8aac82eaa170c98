/*
 * Stock adjustment form (SAdjTrans) for one adjustment type: stock in, stock out, opname, or the
 * beginning stock balance ("BEG"). Open lists adjustments of the type in DlgSADJ.
 */
package com.galdenix.bee.ui;

import com.galdenix.bee.bl.SAdjTrans;
import com.galdenix.bee.ui.abstraction.SAdjForm;

/**
 * Form Penyesuaian Stok
 */
public class FrmSADJ extends FrmTransBase implements SAdjForm {

    private static final String OBJID = "517003";
    private final String type;

    public FrmSADJ(String type) {
        this(new SAdjTrans(type), false, 0, type);
    }

    /** A prepared new adjustment (the stock opname's) opens ready to save. */
    public FrmSADJ(SAdjTrans sAdjTrans) {
        this(sAdjTrans, false, 1, sAdjTrans.getDataSetMaster().getString("sadjtype"));
    }

    /** begbal marks the beginning-balance use; state is the form state to start in. */
    public FrmSADJ(SAdjTrans stockatrans, boolean begbal, int state, String tipe) {
        super(begbal ? "Saldo Awal Stok" : "Penyesuaian Stok", OBJID, stockatrans, "sadjno", "SADJ_RPT",
                "sadjno", "sadjdate", "sadjtype", "sadjmtd", "sadjaccno", "bpid", "sadjnote");
        this.type = tipe;
        setTransState(state);
    }

    @Override
    protected String pickID() {
        DlgSADJ dlg = DlgSADJ.getInstance();
        dlg.setSADjType(type);
        dlg.setVisible(true);
        return dlg.getSelectedID();
    }
}
