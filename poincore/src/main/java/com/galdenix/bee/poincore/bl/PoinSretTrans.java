/*
 * Runs a point transaction, a poin master with PoinD detail, as a child of a sales-return
 * transaction. When the parent finishes processing, ProcessBundleSret fills it using the custid
 * from setParameter and the parent's sretno and sretdate. If that produces no detail rows, Save
 * skips writing, and it also skips when the parent is a draft. setParameter must run before the
 * parent is processed; otherwise custid is passed as null.
 */
package com.galdenix.bee.poincore.bl;

import com.galdenix.bee.poincore.bl.storeprocedure.spPoinSret_New;
import com.galdenix.bee.poincore.bl.storeprocedure.spSret_VoidPoin;
import com.galdenix.bee.poincore.process.ProcessBundleSret;
import com.galdenix.lib.dx.BDM;
import com.galdenix.lib.dx.BTrans;
import com.galdenix.lib.dx.provider.BTableProvider;

import org.openide.util.Exceptions;

public class PoinSretTrans extends BTrans {

    private Poin poin = BTableProvider.createTable(Poin.class);
    private PoinD poind = BTableProvider.createTable(PoinD.class);
    private String sretno = null;
    private String custid = null;
    private spPoinSret_New spNew = new spPoinSret_New();
    private spSret_VoidPoin spVoid = new spSret_VoidPoin();
    private boolean isCanSave = true;

    public PoinSretTrans() {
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
            // The shared ProcessBundleSret is pointed at this transaction before doProcess, so its
            // work applies to this instance.
            ProcessBundleSret.getInstance().setTrans(this);
            ProcessBundleSret.getInstance().doProcess(custid, getTransParent().getDataSetMaster().getString("sretno"), getTransParent().getDataSetMaster().getDate("sretdate"));
            // isCanSave is reset on each run and set to false when the run produced no rows, so
            // only that run's Save skips.
            if (ProcessBundleSret.getInstance().getDetailCount() <= 0) {
                isCanSave = false;
            }
            super.processAfterParent();
        } catch (Exception ex) {
            isCanSave = false;
            Exceptions.printStackTrace(ex);
        }
    }

    public void setParameter(String custid, String sretno) {
        this.custid = custid;
        this.sretno = sretno;
    }

    @Override
    public void Save() throws Exception {
        // Writing happens only when processing produced rows and the parent master's isdraft is
        // false. Otherwise Save returns quietly without throwing.
        if (isCanSave && !getTransParent().getDataSetMaster().getBoolean("isdraft")){
            super.Save();
        }
    }
}
