/*
 * Keeps one shared, lazily built table of branchid and itemid pairs ordered by branchid. Its
 * derived branchname column is filled from the Branch table's description of each row's branchid.
 * getInstance creates the table through the provider, loads it and registers it with InstanceMgr;
 * doUpdate clears the cached instance so the next getInstance call builds and loads a new one. It
 * also opens a separate query for the branchprv rows of every group a user belongs to, and scans
 * the loaded rows for a branch id.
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

import org.slf4j.LoggerFactory;

public class BranchItem extends BTable implements InstanceObserver, CalcFieldsListener {

    private static final org.slf4j.Logger logger = LoggerFactory.getLogger(BranchItem.class);
    private static BranchItem singleton;

    public BranchItem() {
        super(BDM.getDefault(), "branchitem", "branchid, itemid");
        final int size = 3;
        Column[] cols = new Column[size];
        cols[0] = new Column("branchid", "branchid", Variant.STRING);
        cols[1] = new Column("itemid", "itemid", Variant.STRING);
        cols[2] = new Column("branchname", "branchname", Variant.STRING);
        setOrderBy("branchid");
        // Marking branchname as calculated means calcFields supplies its value for each row.
        JBSQL.setCalc(cols[2]);
        createDataSet(cols);

        // Registration must come before open so rows read on open get branchname; initListener
        // only logs failures, so open still runs.
        initListener();
        dataset.open();
    }

    private void initListener() {
        try {
            dataset.addCalcFieldsListener(this);
        } catch (DataSetException ex) {
            logger.error("DataSet Exception", ex);
        } catch (TooManyListenersException ex) {
            logger.error("TooManyListenerException", ex);
        }
    }

    /**
     * Fills branchname from Branch.getInstance().getDesc for the row's branchid; the boolean
     * argument is ignored.
     */
    @Override
    public void calcFields(ReadRow readRow, DataRow dr, boolean bln) {
        dr.setString("branchname",
                Branch.getInstance().getDesc(readRow.getString("branchid")));
    }

    public static synchronized BranchItem getInstance() {
        if (singleton == null) {
            singleton = BTableProvider.createTable(BranchItem.class);
            try {
                // Load failures are logged and swallowed, so the cached and registered instance
                // may hold no rows.
                singleton.Load();
            } catch (Exception ex) {
                logger.error("", ex);
            }
            InstanceMgr.getInstance().addObserver(singleton);
        }
        return singleton;
    }

    @Override
    public void doUpdate() {
        // Clearing the static reference makes the next getInstance call create, load and register
        // a fresh table.
        singleton = null;
    }


    public QueryDataSet getUsrBranchPrv(String usrid) {
        QueryDataSet qds = new QueryDataSet();
        StringBuilder sql = new StringBuilder();
        // For a given usrid the query matches branchprv rows whose grpid appears among that user's
        // usrgrp rows.
        sql.append("select * from branchprv where grpid IN (select grpid from usrgrp where usrid = ")
           .append(BHelp.QuoteSingle(usrid)).append(")");
        if (qds.isOpen()) {
            qds.close();
        }
        qds.setQuery(new QueryDescriptor(BDM.getDefault().getDatabase(), sql.toString()));
        qds.open();
        return qds;
    }

    /**
     * The scan leaves the cursor on the matching row or past the last row; a match ignoring case
     * returns false, and no match returns true.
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
