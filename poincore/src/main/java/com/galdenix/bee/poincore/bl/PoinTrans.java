/*
 * Runs a point transaction, a poin master with PoinD detail, as a child of a sales transaction.
 * When the parent finishes processing, ProcessBundle fills it using the custid from setParameter
 * and the parent's saleno and saledate. If that yields no detail rows, Save writes nothing, and it
 * also writes nothing while the parent is a draft. Call setParameter before the parent is
 * processed, or custid reaches doProcess as null.
 */
package com.galdenix.bee.poincore.bl;

import com.galdenix.bee.poincore.bl.storeprocedure.spPoin_New;
import com.galdenix.bee.poincore.bl.storeprocedure.spPoin_VoidFromSale;
import com.galdenix.bee.poincore.process.ProcessBundle;
import com.galdenix.lib.dx.BDM;
import com.galdenix.lib.dx.BTrans;
import com.galdenix.lib.dx.provider.BTableProvider;

import org.openide.util.Exceptions;

public class PoinTrans extends BTrans {

    private Poin poin = BTableProvider.createTable(Poin.class);
    private PoinD poind = BTableProvider.createTable(PoinD.class);
    private spPoin_New spNew = new spPoin_New();
    private spPoin_VoidFromSale spVoid = new spPoin_VoidFromSale();
    private String saleno = null;
    private String custid = null;
    private boolean isCanSave = true;

    public PoinTrans() {
        super(BDM.getDefault(), "POINTRANS", "poinno", "poin");
        setMaster(poin);
        addDetail(poind);
        setspNew(spNew);
        setspVoid(spVoid);
    }

    @Override
    public void New() {
        super.New();
        getDataSetMaster().setString("poinno", "AUTO");
    }

    @Override
    public void processAfterParent() {
        try {
            isCanSave = true;
            // The shared ProcessBundle is bound to this transaction before doProcess, so its work
            // applies to this instance.
            ProcessBundle.getInstance().setTrans(this);
            ProcessBundle.getInstance().doProcess(custid, getTransParent().getDataSetMaster().getString("saleno"), getTransParent().getDataSetMaster().getDate("saledate"));
            // isCanSave is reset at the start of each run and set to false here when the run
            // yields no detail rows, so only that run's Save skips.
            if (ProcessBundle.getInstance().getDetailCount() <= 0) {
                isCanSave = false;
            }
            super.processAfterParent();
        } catch (Exception ex) {
            isCanSave = false;
            Exceptions.printStackTrace(ex);
        }
    }

    public void setParameter(String custid, String saleno) {
        this.custid = custid;
        this.saleno = saleno;
    }

    @Override
    public void Save() throws Exception {
        // Saves only when processing produced detail rows and the parent master's isdraft is
        // false. Otherwise it returns quietly without throwing.
        if (isCanSave && !getTransParent().getDataSetMaster().getBoolean("isdraft")){
            super.Save();
        }
    }
}
