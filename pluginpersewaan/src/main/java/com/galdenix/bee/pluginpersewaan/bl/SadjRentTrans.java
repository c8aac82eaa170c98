/*
 * Stock adjustment of rental stock: a sadjrent master (its sadjrenttype is SIN, SOUT or SADJ) with
 * sadjdrent lines, saved and voided through spSadjRent_New and spSadjRent_Void. New rows get
 * "AUTO" as number, today's date and the creating user; detail rows without a number take the
 * master's number and the next line number.
 */
package com.galdenix.bee.pluginpersewaan.bl;

import com.galdenix.bee.pluginpersewaan.bl.storedprocedure.spSadjRent_New;
import com.galdenix.bee.pluginpersewaan.bl.storedprocedure.spSadjRent_Void;
import com.galdenix.lib.BHelp;
import com.galdenix.lib.dx.BDM;
import com.galdenix.lib.dx.BTable;
import com.galdenix.lib.dx.BTrans;
import com.galdenix.lib.dx.Column;
import com.galdenix.lib.dx.JBSQL;
import com.galdenix.lib.security.BAuthMgr;
import com.borland.dx.dataset.DataChangeEvent;
import com.borland.dx.dataset.DataChangeListener;
import com.borland.dx.dataset.Variant;

/**
 * Transaction pairing the sadjrent master with its detail lines. Save and void run through the
 * stored-procedure objects set in the constructor, and a detail listener keys new lines to the
 * master.
 */
public class SadjRentTrans extends BTrans {

    /**
     * One master and one detail instance per transaction, registered in the constructor.
     */
    private final SadjRent master = new SadjRent();
    private final SadjDRent detail = new SadjDRent();

    public SadjRentTrans() {
        super(BDM.getDefault(), "SADJRENT", "sadjrentno", "Penyesuaian Stok Sewa");
        setMaster(master);
        addDetail(detail);
        setspNew(new spSadjRent_New());
        setspVoid(new spSadjRent_Void());
        // Added after addDetail, since getDataSetDetail reads the detail registered there.
        getDataSetDetail().addDataChangeListener(new DetailAdapter());
    }

    @Override
    public void New() {
        // super.New runs first so the values set below land on the new master row.
        super.New();
        // New documents carry AUTO as their number. The detail listener copies whatever number the
        // master holds, so lines added before saving carry AUTO as well.
        getDataSetMaster().setString("sadjrentno", "AUTO");
        getDataSetMaster().setDate("sadjrentdate", BHelp.getCurrentDate_SQL());
        getDataSetMaster().setString("crtby", BAuthMgr.getDefault().getUserID());
        getDataSetMaster().setTimestamp("crtdate", BHelp.getCurrentDateTime());
    }

    @Override
    public void Save() throws Exception {
        // Stamped on every save, new or edited, before the parent save writes the rows. crtby and
        // crtdate are set only by New.
        getDataSetMaster().setString("updby", BAuthMgr.getDefault().getUserID());
        getDataSetMaster().setTimestamp("upddate", BHelp.getCurrentDateTime());
        super.Save();
    }

    /** Keys new detail rows to the master, numbered by their position. */
    class DetailAdapter implements DataChangeListener {

        public void dataChanged(DataChangeEvent e) {
            // Only events with ID 1 are handled; all other data changes return here.
            if (e.getID() != 1) {
                return;
            }
            // A null sadjrentno marks a row not yet keyed. A row that already has a number keeps
            // it, so each row is keyed at most once.
            if (getDataSetDetail().isNull("sadjrentno")) {
                getDetail().setString("sadjrentno", getMaster().getString("sadjrentno"));
                getDetail().setShort("sadjdrentno", (short) (getDataSetDetail(0).getRow() + 1));
            }
        }

        /**
         * Nothing is checked when a detail row is posted.
         */
        public void postRow(DataChangeEvent e) throws Exception {
        }
    }

    /** Master table sadjrent. */
    static class SadjRent extends BTable {

        SadjRent() {
            // sadjrentno is the key column.
            super(BDM.getDefault(), "sadjrent", "sadjrentno");
            Column[] cols = {
                new Column("sadjrentno", "sadjrentno", Variant.STRING),
                new Column("sadjrentdate", "sadjrentdate", Variant.DATE),
                new Column("sadjrenttype", "sadjrenttype", Variant.STRING),
                new Column("sadjtype", "sadjtype", Variant.STRING),
                new Column("refno", "refno", Variant.STRING),
                new Column("sadjrentnote", "sadjrentnote", Variant.STRING),
                new Column("branchid", "branchid", Variant.STRING),
                new Column("crtby", "crtby", Variant.STRING),
                new Column("crtdate", "crtdate", Variant.TIMESTAMP),
                new Column("updby", "updby", Variant.STRING),
                new Column("upddate", "upddate", Variant.TIMESTAMP)
            };
            JBSQL.ColumnsToHashMap(cols);
            createDataSet(cols);
            // Opened here so the master is usable as soon as it is constructed.
            dataset.open();
        }
    }
}
