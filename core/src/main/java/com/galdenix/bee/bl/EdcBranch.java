/*
 * Holds the links between edc rows and branches from the "edcbranch" table, keyed by edcid and
 * branchid and ordered by branchid, with branchname computed from Branch for each row. getInstance
 * creates and loads a single shared instance, and doUpdate drops it when InstanceMgr calls, so the
 * next call reloads it. getUsrBranchPrv runs its own query for the branchprv rows of every group
 * the user belongs to.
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

public class EdcBranch extends BTable implements InstanceObserver, CalcFieldsListener {

    private static final org.slf4j.Logger logger = LoggerFactory.getLogger(EdcBranch.class);

    private static EdcBranch singleton;

    public EdcBranch() {
        super(BDM.getDefault(), "edcbranch", "edcid, branchid");

        Column[] cols = new Column[]{
            new Column("edcid", "edcid", Variant.STRING),
            new Column("branchid", "branchid", Variant.STRING),
            new Column("branchname", "branchname", Variant.STRING)};

        setOrderBy("branchid");
        // branchname is marked as calculated before the dataset is built, so calcFields fills it
        // instead of the database.
        JBSQL.setCalc(cols[2]);
        createDataSet(cols);
        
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
    
    @Override
    public void calcFields(ReadRow readRow, DataRow dataRow, boolean isPosted) {
        dataRow.setString("branchname", 
                Branch.getInstance().getDesc(
                    readRow.getString("branchid")
                )
        );
    }

    public static synchronized EdcBranch getInstance() {
        if (singleton == null) {
            // A failed Load is only logged, so the instance is still cached and returned, possibly
            // with no rows.
            singleton = (EdcBranch) BTableProvider.createTable(EdcBranch.class);
            try {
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
        // Only clears the reference; the next getInstance builds, loads and registers a fresh
        // table.
        singleton = null;
    }
    
    public QueryDataSet getUsrBranchPrv(String usrid) {
        // Each call opens a new QueryDataSet and hands it to the caller already open.
        QueryDataSet qds = new QueryDataSet();
        StringBuilder sql = new StringBuilder();
        sql.append("select * from branchprv "
                + "where grpid IN (select grpid from usrgrp where usrid = ")
                .append(BHelp.QuoteSingle(usrid))
                .append(")");
        if (qds.isOpen()) {
            qds.close();
        }
        qds.setQuery(new QueryDescriptor(BDM.getDefault().getDatabase(),
                sql.toString()));
        qds.open();
        return qds;
    }
    
    public boolean isExistBranchID(String branchid) {
        // Moves this table's cursor from the first row onward, so the current row changes as a
        // side effect.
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
