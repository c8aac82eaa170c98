package com.galdenix.bee.aprpurcsalesttr.ui;

import com.galdenix.bee.aprpurcsalesttr.ui.dlg.DlgPurcCustom;
import com.galdenix.bee.bl.PurcTrans;
import com.galdenix.bee.bl.Reg;
import com.galdenix.bee.ui.FrmPurc;
import com.galdenix.bee.ui.UIMgr;
import com.galdenix.lib.security.BAuthMgr;
import com.borland.dx.dataset.DataSet;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Purchase form with approval: opening lists purchases in DlgPurcCustom, saving and printing
 * follow the approval state when APR_ENB_PURC is set.
 */
public class FrmPurcCustom extends FrmPurc {

    private static Logger logger = LoggerFactory.getLogger(FrmPurcCustom.class);
    private static final String OBJID = "215005";

    public FrmPurcCustom() {
        super();
    }

    public FrmPurcCustom(PurcTrans purcTrans) {
        super(purcTrans);
    }

    public FrmPurcCustom(boolean taxed) {
        super(taxed);
    }

    public FrmPurcCustom(boolean taxed, String purcNo) {
        super(taxed, purcNo);
    }

    @Override
    protected String pickID() {
        DlgPurcCustom dlg = DlgPurcCustom.getInstance();
        dlg.setVisible(true);
        return dlg.getSelectedID();
    }

    /**
     * Approval rules run first; any failure shows an error and the save is cancelled.
     */
    @Override
    public void doSave() {
        if (Reg.getInstance().getValueBoolean("APR_ENB_PURC")) {
            try {
                DataSet dsMaster = trans.getDataSetMaster();
                if (!BAuthMgr.getDefault().getAuth(OBJID, "APR") && !dsMaster.isNull("aprby")
                        && dsMaster.getString("aprby").length() > 0) {
                    throw new Exception("Pembelian sudah diapprove dan Anda tidak punya hak akses !");
                }
                dsMaster.setBoolean("isdraft", dsMaster.isNull("aprby") || "".equals(dsMaster.getString("aprby")));
            } catch (Exception ex) {
                UIMgr.showErrorDialog(l.getMessageUI(null, "ex.save"), ex, logger);
                return;
            }
        }
        super.doSave();
    }

    /**
     * Prints only when approval is off or the purchase has an approver.
     */
    @Override
    public void doPrint() {
        DataSet dsMaster = trans.getDataSetMaster();
        if (Reg.getInstance().getValueBoolean("APR_ENB_PURC")
                && (dsMaster.isNull("aprby") || "".equals(dsMaster.getString("aprby")))) {
            UIMgr.showErrorDialog("Pembelian belum diapprove !");
            return;
        }
        super.doPrint();
    }
}
