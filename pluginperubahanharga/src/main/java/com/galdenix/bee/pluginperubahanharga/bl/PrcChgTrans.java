/*
 * Price change transaction: a prcchg master with prcchgd lines, saved and voided through
 * spPrcchg_New and spPrcchg_Void. New documents get "AUTO" as number, today's date and the
 * creating user.
 */
package com.galdenix.bee.pluginperubahanharga.bl;

import com.galdenix.bee.pluginperubahanharga.bl.procedure.spPrcchg_New;
import com.galdenix.bee.pluginperubahanharga.bl.procedure.spPrcchg_Void;
import com.galdenix.lib.dbswing.BdbState;
import com.galdenix.lib.BHelp;
import com.galdenix.lib.dx.BDM;
import com.galdenix.lib.dx.BTrans;
import com.galdenix.lib.security.BAuthMgr;
import com.borland.dx.dataset.DataChangeEvent;
import com.borland.dx.dataset.DataChangeListener;

/**
 * Wires one master and one detail dataset to the PRCCHG document type. New and Save stamp the
 * audit columns on the master around the base class calls.
 */
public class PrcChgTrans extends BTrans {

    private final PrcChg prcchg = new PrcChg();
    private final PrcChgD prcchgd = new PrcChgD();
    private final BdbState state = new BdbState();
    private String OBJID;

    public PrcChgTrans() {
        super(BDM.getDefault(), "PRCCHG", "prcchgno", "Perubahan Harga");
        setMaster(prcchg);
        addDetail(prcchgd);
        setspNew(new spPrcchg_New());
        setspVoid(new spPrcchg_Void());
        setRefType("PRCCHG");
        setCrtBy(BAuthMgr.getDefault().getUserID());
        // Registered in the constructor so the detail keys are filled from the first line on;
        // nothing else in this class sets prcchgno or prcchgdno on a new line.
        getDataSetDetail().addDataChangeListener(new DetailAdapter());
    }

    /** Keys new detail rows to the master, numbered by their position. */
    class DetailAdapter implements DataChangeListener {

        public void dataChanged(DataChangeEvent e) {
            // Acts only on events with id 1, and only while the current detail row has no prcchgno
            // yet, so rows that are already keyed keep their values.
            if (e.getID() == 1 && getDataSetDetail().isNull("prcchgno")) {
                getDetail().setString("prcchgno", getMaster().getString("prcchgno"));
                // The line number is the current row index plus one, so the row at index 2 gets
                // prcchgdno 3; the cast to short wraps above 32767.
                getDetail().setShort("prcchgdno", (short) (getDataSetDetail().getRow() + 1));
            }
        }

        public void postRow(DataChangeEvent e) throws Exception {
        }
    }

    @Override
    public void New() {
        // super.New runs first so the setters below write into the newly created master row.
        super.New();
        getDataSetMaster().setString("prcchgno", "AUTO");
        getDataSetMaster().setDate("prcchgdate", BHelp.getCurrentDate_SQL());
        getDataSetMaster().setString("crtby", BAuthMgr.getDefault().getUserID());
        getDataSetMaster().setTimestamp("crtdate", BHelp.getCurrentDateTime());
    }

    @Override
    public void Save() throws Exception {
        // The update stamps are written before super.Save so that they go out with the saved
        // master row.
        getDataSetMaster().setString("updby", BAuthMgr.getDefault().getUserID());
        getDataSetMaster().setTimestamp("upddate", BHelp.getCurrentDateTime());
        super.Save();
    }

    /**
     * A document needs a number, a date and at least one line with an item.
     */
    public void validate_Prcchg() throws Exception {
        // An empty number fails here, but a document made by New passes because New fills in
        // "AUTO".
        if (getDataSetMaster().getString("prcchgno").length() == 0) {
            throw new Exception("No. transaksi harus diisi");
        }
        if (getDataSetMaster().isNull("prcchgdate")) {
            throw new Exception("Tanggal harus diisi");
        }
        boolean hasItem = false;
        // Stops at the first line with a non-empty itemid. goToRow moves the detail cursor, so
        // afterwards it rests on that line or on the last row checked.
        for (int i = 0; i < getDataSetDetail().getRowCount() && !hasItem; i++) {
            getDataSetDetail().goToRow(i);
            hasItem = getDataSetDetail().getString("itemid").length() > 0;
        }
        // Also thrown when the detail has no rows at all.
        if (!hasItem) {
            throw new Exception("Detail item masih kosong");
        }
    }

    public void setOBJID(String OBJID) {
        this.OBJID = OBJID;
    }

    public void setState(int stateType) {
        state.setState(stateType);
    }
}
