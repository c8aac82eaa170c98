/*
 * Transaction for point adjustments, with PAdj as the master and PAdjD as the detail. Both tables
 * are made through BTableProvider before they are registered, and spPadj_New and spPadj_Void are
 * set as the spNew and spVoid procedures. New fills default master values. Save renumbers the
 * detail lines before the base save and wraps any failure in a new exception. An inner listener
 * stamps each detail row that has no key with the master number and a line number.
 */
package com.galdenix.bee.poincore.bl;

import com.galdenix.bee.bl.BLUtil;
import com.galdenix.bee.bl.exception.PKExceptionFactory;
import com.galdenix.bee.poincore.bl.storeprocedure.spPadj_New;
import com.galdenix.bee.poincore.bl.storeprocedure.spPadj_Void;
import com.galdenix.lib.BHelp;
import com.galdenix.lib.dx.BDM;
import com.galdenix.lib.dx.BTrans;
import com.galdenix.lib.dx.provider.BTableProvider;
import com.galdenix.lib.security.BAuthMgr;
import com.borland.dx.dataset.DataChangeEvent;
import com.borland.dx.dataset.DataChangeListener;

public class PAdjTrans extends BTrans {
    private PAdj padj = null;
    private PAdjD padjd = null;

    private spPadj_New spnew = new spPadj_New();
    private spPadj_Void spvoid = new spPadj_Void();
    private PAdjAdapter sAdapter = new PAdjAdapter();

    public PAdjTrans() {
        super(BDM.getDefault(), "PADJ", "padjno", "padj");

        // The tables must exist before setMaster and addDetail are called, because until initTrans
        // runs both fields are null.
        initTrans();

        setMaster(padj);
        addDetail(padjd);

        setspNew(spnew);
        setspVoid(spvoid);
        // The adapter is attached after addDetail, so getDataSetDetail refers to the PAdjD
        // dataset.
        getDataSetDetail().addDataChangeListener(sAdapter);
    }

    private void initTrans() {
        padj = BTableProvider.createTable(PAdj.class);
        padjd = BTableProvider.createTable(PAdjD.class);
    }

    @Override
    public void New() {
        super.New();
        // padjno starts as the literal "AUTO". Every new entry has type "BEG" and today's date,
        // the current user as both creator and updater, and the current time in both timestamps.
        getDataSetMaster().setString("padjno", "AUTO");
        getDataSetMaster().setString("padjtype", "BEG");
        getDataSetMaster().setDate("padjdate", BHelp.getCurrentDate_SQL());
        getDataSetMaster().setString("crtby", BAuthMgr.getDefault().getUserID());
        getDataSetMaster().setString("updby", BAuthMgr.getDefault().getUserID());
        getDataSetMaster().setTimestamp("crtdate", BHelp.getCurrentDateTime());
        getDataSetMaster().setTimestamp("upddate", BHelp.getCurrentDateTime());
    }

    @Override
    public void Save() throws Exception {
        try {
            // Detail line numbers are redone by BLUtil.renumberDetail on padjdno before the base
            // save runs.
            BLUtil.renumberDetail(this, "padjdno");
            super.Save();
        } catch (Exception ex) {
            ex.printStackTrace();
            throw PKExceptionFactory.INSTANCE.createException(BHelp.getExceptionDetail(ex), ex, "Error");
        }

    }

    class PAdjAdapter implements DataChangeListener {

        // A detail row without a master key gets the master's number and its line number
        public void dataChanged(DataChangeEvent dataChangeEvent) {
            // Acts only on events whose ID is 1, and only when the row has no padjno yet, so rows
            // that already have a key keep their numbers. The line number is the row index plus
            // one: the third row, index 2, gets 3.
            if (dataChangeEvent.getID()==1) {
                if (getDataSetDetail().isNull("padjno")){
                    getDetail().setString("padjno", getMaster().getString("padjno"));
                    getDetail().setShort("padjdno", (short) (getDataSetDetail().getRow() + 1));
                }
            }
        }

        public void postRow(DataChangeEvent dataChangeEvent) throws Exception {
        }
    }
}
