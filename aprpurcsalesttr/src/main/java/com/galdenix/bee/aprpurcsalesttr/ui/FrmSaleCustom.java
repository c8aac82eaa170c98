/*
 * Overrides three hooks of the core sales form. pickID opens the plug-in's shared DlgSaleCustom
 * and returns its selection, doSave checks the approval right and sets isdraft before the core
 * save, and doPrint refuses unapproved sales. Both checks treat a null or empty aprby as not
 * approved, and with APR_ENB_SALE off, save and print go straight to the core.
 */
package com.galdenix.bee.aprpurcsalesttr.ui;

import com.galdenix.bee.aprpurcsalesttr.ui.dlg.DlgSaleCustom;
import com.galdenix.bee.bl.SaleTrans;
import com.galdenix.bee.bl.Reg;
import com.galdenix.bee.ui.FrmSale;
import com.galdenix.bee.ui.UIMgr;
import com.galdenix.lib.security.BAuthMgr;
import com.borland.dx.dataset.DataSet;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Sales form with approval: opening lists sales in DlgSaleCustom, saving and printing
 * follow the approval state when APR_ENB_SALE is set.
 */
public class FrmSaleCustom extends FrmSale {

    private static Logger logger = LoggerFactory.getLogger(FrmSaleCustom.class);
    /**
     * Permission object id checked with the APR right to decide who may change a sale that already
     * has an approver.
     */
    private static final String OBJID = "815005";

    public FrmSaleCustom() {
        super();
    }

    public FrmSaleCustom(SaleTrans saleTrans) {
        super(saleTrans);
    }

    public FrmSaleCustom(boolean taxed, String docNo) {
        super(taxed, docNo);
    }

    public FrmSaleCustom(boolean taxed, String docNo, String docType) {
        super(taxed, docNo, docType);
    }

    @Override
    protected String pickID() {
        DlgSaleCustom dlg = DlgSaleCustom.getInstance();
        dlg.setVisible(true);
        return dlg.getSelectedID();
    }

    /**
     * Approval rules run first; any failure shows an error and the save is cancelled.
     */
    @Override
    public void doSave() {
        if (Reg.getInstance().getValueBoolean("APR_ENB_SALE")) {
            try {
                DataSet dsMaster = trans.getDataSetMaster();
                // Blocks only a user without the APR right who edits a sale that already has an
                // approver; unapproved sales save for everyone.
                if (!BAuthMgr.getDefault().getAuth(OBJID, "APR") && !dsMaster.isNull("aprby")
                        && dsMaster.getString("aprby").length() > 0) {
                    throw new Exception("Penjualan sudah diapprove dan Anda tidak punya hak akses !");
                }
                // isdraft follows aprby: a null or "" aprby makes isdraft true, and any approver
                // makes it false.
                dsMaster.setBoolean("isdraft", dsMaster.isNull("aprby") || "".equals(dsMaster.getString("aprby")));
            } catch (Exception ex) {
                UIMgr.showErrorDialog(l.getMessageUI(null, "ex.save"), ex, logger);
                return;
            }
        }
        super.doSave();
    }

    /**
     * Prints only when approval is off or the sale has an approver.
     */
    @Override
    public void doPrint() {
        DataSet dsMaster = trans.getDataSetMaster();
        // Uses the same null-or-empty test as doSave, so a sale saved as a draft cannot be printed
        // while approval is on.
        if (Reg.getInstance().getValueBoolean("APR_ENB_SALE")
                && (dsMaster.isNull("aprby") || "".equals(dsMaster.getString("aprby")))) {
            UIMgr.showErrorDialog("Penjualan belum diapprove !");
            return;
        }
        super.doPrint();
    }
}
