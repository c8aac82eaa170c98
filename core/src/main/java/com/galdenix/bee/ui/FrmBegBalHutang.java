/*
 * Beginning payables: purchases of type "B", one per vendor invoice still owed, whose line carries
 * the amount. Open lists the beginning-balance purchases in DlgPurc.
 */
package com.galdenix.bee.ui;

import com.galdenix.bee.bl.PurcTrans;

/**
 * Saldo Awal Hutang
 */
public class FrmBegBalHutang extends FrmTransBase {

    private static final String OBJID = "183111";

    public FrmBegBalHutang() {
        super("Saldo Awal Hutang", OBJID, new PurcTrans(), "purcno", null, "purcno", "purcdate", "vendorid",
                "crcid", "branchid", "docno", "purcnote");
    }

    @Override
    public void doNew() {
        super.doNew();
        ((PurcTrans) trans).setPurctype("B");
        trans.getDetail().New();
        trans.getDataSetDetail().setString("itemid", "0");
    }

    @Override
    protected String pickID() {
        DlgPurc dlg = DlgPurc.getInstance();
        dlg.setShowBegBal(true);
        dlg.setVisible(true);
        dlg.setShowBegBal(false);
        return dlg.getSelectedID();
    }
}
