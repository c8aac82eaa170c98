/*
 * Builds the list of active DISCINV redeem offers that apply now to the current branch and
 * business partner. Loading refreshes the redeem, redeem item and redeem detail lists, queries the
 * redeem table, then deletes each row that fails the date, branch or partner check in
 * RedeemHelper. The first getInstance loads on a background thread with no branch or partner set
 * and waits for that thread to finish. Setting branchid or bpid reloads in the caller's thread
 * with the new filters.
 */
package com.galdenix.bee.poincore.bl.list;

import com.galdenix.bee.bl.InstanceObserver;
import com.galdenix.bee.conf.InstanceMgr;
import com.galdenix.lib.BThread;
import com.galdenix.lib.dx.BDM;
import com.borland.dx.dataset.DataRow;
import com.borland.dx.dataset.MetaDataUpdate;
import com.borland.dx.sql.dataset.QueryDataSet;
import com.borland.dx.sql.dataset.QueryDescriptor;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * > Di pakai oleh Discount Invoice
 *
 */
public class RedeemDiscInvList implements InstanceObserver, BThread {

    private static RedeemDiscInvList singleton;
    private static final Logger LOGGER = LoggerFactory.getLogger(RedeemDiscInvList.class);

    private QueryDataSet dataset = new QueryDataSet();
    private Thread instanceThread;
    private String branchid;
    private String bpid;

    public static synchronized RedeemDiscInvList getInstance() {
        if (singleton == null) {
            singleton = new RedeemDiscInvList();
            try {
                singleton.Load();

            } catch (Exception ex) {
                // A failure to start the load is only logged, and the instance is still kept and
                // registered.
                LOGGER.error("", ex);
            }
            InstanceMgr.getInstance().addObserver(singleton);
        }

        if (singleton.instanceThread != null) {
            while (singleton.instanceThread.isAlive()) {
            }
        }

        return singleton;
    }

    public void Load() {
        instanceThread = new Thread(this);
        instanceThread.start();
    }

    @Override
    public void doUpdate() {
        RedeemDiscInvList.singleton = null;
    }

    public void loadingProcess() {
        //load redeem list
        RedeemList.getInstance().loadingProcess();
        //load redeem item list
        RedeemItemList.getInstance().loadingProcess();
        //load redeem detail list
        RedeemDList.getInstance().loadingProcess();
        // Only active rows of redeem type DISCINV are read, and qtypoin is cast to an integer in
        // the query.
        StringBuffer sql = new StringBuffer(
                "SELECT r.redeemno, r.redeemdesc, minamt, CAST(qtypoin AS INT), discexp, r.isbpgrp1, "
                + "r.isbranch, r.isperiode, r.startdate, r.enddate, r.bpgrpid "
                + "FROM redeem r WHERE r.active = true AND r.redeemtype_code = 'DISCINV'");

        if (dataset.isOpen()) {
            dataset.close();
        }
        dataset.setMetaDataUpdate(MetaDataUpdate.NONE);
        dataset.setQuery(new QueryDescriptor(BDM.getDefault().getDatabase(), sql.toString()));
        dataset.open();
        // Marks redeemno as the row identifier column for the loaded rows.
        dataset.setRowId("redeemno", true);

        for (int i = 0; i < dataset.getRowCount(); i++) {
            dataset.goToRow(i);
            boolean delete = false;
            // The checks receive a copy of the current row's values rather than the dataset
            // itself.
            DataRow resultRow = new DataRow(dataset);
            dataset.copyTo(resultRow);
            if (!RedeemHelper.getInstance().validateDate(resultRow)) {
                delete = true;
            }
            // Checks stop at the first failure, so branch and partner lookups run only for rows
            // already inside their period.
            if (!delete) {
                // With branchid still null, as on the first load, any row flagged isbranch fails
                // here and is removed.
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
                // Deleting shifts the following rows up, so i is stepped back to recheck the same
                // index: if row 1 of three is deleted, the next pass reads index 1, which now
                // holds the former row 2.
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
     * Sets both filters before a single reload, instead of the two reloads that calling each
     * setter in turn would cause.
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
