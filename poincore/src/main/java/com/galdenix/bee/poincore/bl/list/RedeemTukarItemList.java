/*
 * Builds the list of item rewards a partner can currently redeem at a branch. It refreshes the
 * redeem header, item and detail lists, queries active ITEM-type schemes joined to their active
 * items, then deletes rows that fail the PID setting or the date, branch and partner checks in
 * RedeemHelper. The first getInstance starts that load on a separate thread and spins until it
 * ends. Setting branchid or bpid reruns the load on the calling thread, so getDataset reflects the
 * ids that were set before the last load.
 */
package com.galdenix.bee.poincore.bl.list;

import com.galdenix.bee.bl.InstanceObserver;
import com.galdenix.bee.bl.Reg;
import com.galdenix.bee.conf.InstanceMgr;
import com.galdenix.lib.BThread;
import com.galdenix.lib.dx.BDM;
import com.borland.dx.dataset.DataRow;
import com.borland.dx.dataset.MetaDataUpdate;
import com.borland.dx.sql.dataset.QueryDataSet;
import com.borland.dx.sql.dataset.QueryDescriptor;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class RedeemTukarItemList implements InstanceObserver, BThread {

    private static RedeemTukarItemList singleton;
    private static final Logger LOGGER = LoggerFactory.getLogger(RedeemTukarItemList.class);
    private QueryDataSet dataset = new QueryDataSet();
    private Thread instanceThread;
    /**
     * These are the filters applied by the load; they stay null until a setter runs, including
     * during the first threaded load.
     */
    private String branchid;
    private String bpid;

    public static synchronized RedeemTukarItemList getInstance() {

        if (singleton == null) {
            singleton = new RedeemTukarItemList();
            try {
                singleton.Load();
            } catch (Exception ex) {
                // If starting the load fails, the error is logged and the instance is still
                // registered and returned.
                LOGGER.error("", ex);
            }
            InstanceMgr.getInstance().addObserver(singleton);
        }
        // wait until the loading thread has finished
        if (singleton.instanceThread != null) {
            while (singleton.instanceThread.isAlive()) {
            }
        }
        return singleton;
    }

    public void Load() {
        this.instanceThread = new Thread(this);
        this.instanceThread.start();
    }

    public void doUpdate() {
        singleton = null;
    }

    public void loadingProcess() {
        // Each getInstance here may itself start that list's first threaded load and wait for it
        // before the reload runs.
        RedeemList.getInstance().loadingProcess();
        RedeemItemList.getInstance().loadingProcess();
        RedeemDList.getInstance().loadingProcess();

        StringBuffer sql = new StringBuffer("SELECT r.redeemno, r.redeemdesc, ri.itemid, i.itemdesc, qty, unit, conv, CAST(ri.qtypoin AS INT), i.usepid, r.isbpgrp1, r.isbranch, r.isperiode, r.startdate, r.enddate, r.bpgrpid FROM redeemitem ri "
                + "LEFT JOIN redeem r ON r.redeemno=ri.redeemno "
                + "LEFT JOIN item i ON i.itemid=ri.itemid WHERE r.active = true AND i.active = true AND r.redeemtype_code = 'ITEM'");

        if (this.dataset.isOpen()) {
            this.dataset.close();
        }

        // Metadata updates are turned off, so the row key is set by hand after open as redeemno
        // plus itemid.
        dataset.setMetaDataUpdate(MetaDataUpdate.NONE);
        dataset.setQuery(new QueryDescriptor(BDM.getDefault().getDatabase(), sql.toString()));
        dataset.open();
        dataset.setRowId("redeemno", true);
        dataset.setRowId("itemid", true);

        // drop rows that are not valid for the current settings, date, branch or partner
        for (int i = 0; i < dataset.getRowCount(); i++) {
            dataset.goToRow(i);
            boolean delete = false;
            // While PID is disabled, rows whose item needs a PID are dropped.
            if ((Reg.getInstance().getValueBoolean("PID_ENABLED")==false)&&(dataset.getBoolean("usepid")==true)) {
                delete = true;
            }
            DataRow resultRow = new DataRow(dataset);
            // The current row is copied into a DataRow for the RedeemHelper checks. Each check
            // runs only while the row is still kept, so the first failing check decides.
            dataset.copyTo(resultRow);

            if (!delete) {
                if (!RedeemHelper.getInstance().validateDate(resultRow)) {
                    delete = true;
                }
            }

            if (!delete) {
                if (!RedeemHelper.getInstance().validateBranch(resultRow, branchid)) {
                    delete = true;
                }
            }

            if (!delete) {
                if (!RedeemHelper.getInstance().validateBP(resultRow, bpid)) {
                    delete = true;
                }
            }

            if (delete) {
                dataset.deleteRow();
                // deleteRow pulls the next row into index i and getRowCount shrinks, so i steps
                // back to examine that row instead of skipping it. Example: with 3 rows, deleting
                // row 0 leaves 2 and the loop looks at index 0 again.
                i--;
            }
        }
    }

    @Override
    public void run() {
        this.loadingProcess();
    }

    public String getBranchid() {
        return branchid;
    }

    public void setBranchid(String branchid) {
        this.branchid = branchid;
        this.loadingProcess();
    }

    public String getBpid() {
        return bpid;
    }

    public void setBpid(String bpid) {
        this.bpid = bpid;
        this.loadingProcess();
    }

    /**
     * Both ids are set before a single reload, whereas calling the two setters would run the query
     * twice.
     */
    public void setBranchidAndBpid(String branchid, String bpid) {
        this.bpid = bpid;
        this.branchid = branchid;
        this.loadingProcess();
    }

    public QueryDataSet getDataset() {
        return dataset;
    }

}
