/*
 * Keeps one shared, lazily built table of branchid and bpid pairs ordered by branchid, with a
 * derived branchname column. The branchname column is filled per row from the Branch table's
 * description. getInstance builds, loads and registers the table with InstanceMgr; doUpdate then
 * drops it so the next getInstance call rebuilds it. The class also queries branchprv rows for a
 * user's groups and scans loaded rows for a branch id.
 */
package com.galdenix.bee.bl;

import com.galdenix.bee.conf.InstanceMgr;
import com.galdenix.lib.BHelp;
import com.galdenix.lib.dx.BDM;
import com.galdenix.lib.dx.BTable;
import com.galdenix.lib.dx.Column;
import com.galdenix.lib.dx.JBSQL;
import com.galdenix.lib.dx.provider.BTableProvider;
import com.borland.dx.dataset.CalcFieldsListener;
import com.borland.dx.dataset.DataRow;
import com.borland.dx.dataset.DataSetException;
import com.borland.dx.dataset.ReadRow;
import com.borland.dx.dataset.Variant;
import com.borland.dx.sql.dataset.QueryDataSet;
import com.borland.dx.sql.dataset.QueryDescriptor;

import java.util.TooManyListenersException;

public class BranchBP extends BTable implements InstanceObserver, CalcFieldsListener {

    private static BranchBP singleton;

    public BranchBP() {
        super(BDM.getDefault(), "branchbp", " branchid, bpid");
        final int size = 3;
        Column[] cols = new Column[size];
        cols[0] = new Column("branchid", "branchid", Variant.STRING);
        cols[1] = new Column("bpid", "bpid", Variant.STRING);
        cols[2] = new Column("branchname", "branchname", Variant.STRING);
        setOrderBy("branchid");
        // branchname is marked as calculated, so its value comes from calcFields rather than from
        // a stored column.
        JBSQL.setCalc(cols[2]);
        createDataSet(cols);
        // The listener is added before open so that rows read on open already pass through
        // calcFields; a failure here is only logged and open still runs.
        try {
            dataset.addCalcFieldsListener(this);
        } catch (DataSetException ex) {
            BTSDetail.logger.error("DataSet Exception", ex);
        } catch (TooManyListenersException ex) {
            BTSDetail.logger.error("TooManyListenerException", ex);
        }
        dataset.open();
    }

    public static synchronized BranchBP getInstance() {
        if (singleton == null) {
            singleton = BTableProvider.createTable(BranchBP.class);
            try {
                // A failed Load is only logged; the instance is still cached and registered, so
                // callers may get an empty table.
                singleton.Load();
            } catch (Exception ex) {
                BTSDetail.logger.error("", ex);
            }
            InstanceMgr.getInstance().addObserver(singleton);
        }
        return singleton;
    }

    public QueryDataSet getUsrBranchPrv(String usrid) {
        QueryDataSet qds = new QueryDataSet();
        StringBuffer sql = new StringBuffer();
        // Each call builds and opens a new QueryDataSet, which the caller receives open.
        sql.append("SELECT * FROM branchprv WHERE grpid IN (SELECT grpid FROM usrgrp WHERE usrid = "
                + BHelp.QuoteSingle(usrid) + ")");
        if (qds.isOpen()) {
            qds.close();
        }
        qds.setQuery(new QueryDescriptor(BDM.getDefault().getDatabase(), sql.toString()));
        qds.open();
        return qds;
    }

    /**
     * Looks up the description of this row's branchid through the Branch singleton; the boolean
     * argument is not used.
     */
    @Override
    public void calcFields(ReadRow readRow, DataRow dr, boolean bln) {
        dr.setString("branchname",
                Branch.getInstance().getDesc(readRow.getString("branchid")));
    }

    @Override
    public void doUpdate() {
        singleton = null;
    }

    /**
     * Moves the shared cursor from the first row onward, and returns false at the first
     * case-insensitive branchid match or true if no row matches.
     */
    public boolean isExistBranchID(String branchid) {
        getDataSet().first();
        for (int i = 0; i < getDataSet().getRowCount(); i++) {
            if (getString("branchid").equalsIgnoreCase(branchid)) {
                return false;
            }
            getDataSet().next();
        }
        return true;
    }
}
