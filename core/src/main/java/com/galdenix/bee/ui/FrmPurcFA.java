/*
 * Fixed-asset purchase form (PurcFATrans).
 */
package com.galdenix.bee.ui;

import com.galdenix.bee.bl.PurcFATrans;
import com.galdenix.bee.ui.abstraction.PurcFAForm;

/**
 * Form Pembelian Aktiva
 */
public class FrmPurcFA extends FrmTransBase implements PurcFAForm {

    private static final String OBJID = "215105";

    public FrmPurcFA() {
        super("Pembelian Aktiva", OBJID, new PurcFATrans(), "purcno", "PURCFA_RPT", "purcno", "purcdate",
                "vendorid", "docno", "crcid", "termtype", "cashid", "purcnote");
    }

    /** The purchase's own checks (vendor, term, the cash of a cash term, lines; a blank last line dropped) run before it is saved, as Pembelian runs them. */
    @Override
    protected void validateTrans() throws Exception {
        ((PurcFATrans) trans).validate();
    }

    @Override
    protected String pickID() {
        DlgPurc dlg = DlgPurc.getInstance();
        dlg.setShowFA(true);
        dlg.setVisible(true);
        dlg.setShowFA(false);
        return dlg.getSelectedID();
    }
}
