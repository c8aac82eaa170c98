/*
 * SretTransPoin is the sales-return counterpart of the sale poin transaction. It adds a PoinSret
 * detail, reached as getDetail(2), and installs spSret_VoidPoin as the void procedure. New, Cancel
 * and Void empty the PoinSretTrans datasets. Save marks the return as saving, clears the poin
 * detail and the children, and attaches a fresh PoinSretTrans built from the custid and sretno
 * before the base save. LoadID loads the matching poin data after the return itself.
 */
package com.galdenix.bee.poincore.bl;

import com.galdenix.bee.bl.BLUtil;
import com.galdenix.bee.bl.SRetTrans;
import com.galdenix.bee.bl.exception.PKExceptionFactory;
import com.galdenix.bee.poincore.bl.storeprocedure.spSret_VoidPoin;
import com.galdenix.lib.BHelp;
import com.galdenix.lib.dx.provider.BTableProvider;
import com.galdenix.lib.security.BAuthMgr;

public class SretTransPoin extends SRetTrans {

    private PoinSret poinsret;
    
    Poin poin = new Poin();
    PoinSretTrans poinTrans = null;
    private spSret_VoidPoin spVoid = new spSret_VoidPoin();

    public SretTransPoin() {
        this("SRET");
    }

    public SretTransPoin(String noid) {
        super(noid);

        poinsret = BTableProvider.createTable(PoinSret.class);

        addDetail(poinsret);
        // Registers spVoid so the base void path calls spSret_VoidPoin.
        setspVoid(spVoid);
    }

    @Override
    public void New() {
        PoinSretTrans trans = ((PoinSret) getDetail(2)).getPoinTrans();

        trans.getDataSetMaster().emptyAllRows();
        trans.getDataSetDetail().emptyAllRows();

        super.New();
    }

    @Override
    public void Save() throws Exception {
        try {
            getDataSetMaster().setString("updby", BAuthMgr.getDefault().getUserID());
            getDataSetMaster().setTimestamp("upddate", BHelp.getCurrentDateTime());
            BLUtil.renumberDetail(this, "sretdno");
            // Saving is flagged true before the base save and always reset in finally.
            setSaving(true);

            // Clearing the poin rows and children leaves only the new PoinSretTrans, keyed by
            // custid and sretno, to be saved.
            getDataSetDetail(2).emptyAllRows();
            
            emptyChild();
            poinTrans = null;
            poinTrans = new PoinSretTrans();
            poinTrans.setParameter(getDataSetMaster().getString("custid"), getDataSetMaster().getString("sretno"));
            addChild(poinTrans);
            super.Save();
            setLastCust(getDataSetMaster().getString("custid"));

            lastCrcID = null;
            lastBranchID = null;
            lastBPID = null;

        } catch (Exception ex) {
            throw PKExceptionFactory.INSTANCE.createException(BHelp.getExceptionDetail(ex),
                    ex, getResourcesBL("ex.pk"));
        } finally {
            setSaving(false);
        }
    }

    @Override
    public void LoadID(String id) throws Exception {
        super.LoadID(id);
        ((PoinSret) getDetail(2)).LoadPoinTrans(id);
    }

    @Override
    public void Cancel() {
        super.Cancel();
        ((PoinSret) getDetail(2)).getPoinTrans().Cancel();
        PoinSretTrans trans =((PoinSret) getDetail(2)).getPoinTrans();
        trans.getDataSetMaster().emptyAllRows();
        trans.getDataSetDetail().emptyAllRows();
    }

    @Override
    public void Void(boolean isEdit) throws Exception {
        PoinSretTrans trans =((PoinSret) getDetail(2)).getPoinTrans();
        trans.getDataSetMaster().emptyAllRows();
        trans.getDataSetDetail().emptyAllRows();
        System.out.println("Void");
        super.Void(isEdit);
    }

   

    //<editor-fold defaultstate="collapsed" desc="Resources">
    public String getResourcesBL(String key) {
        // Messages are looked up under SRetTrans, so keys such as ex.pk come from the base return
        // resources.
        return l.getMessageBL(SRetTrans.class, key);
    }
    //</editor-fold>
}
