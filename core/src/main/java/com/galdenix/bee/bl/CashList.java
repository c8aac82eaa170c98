/*
 * Holds read-only lists of cash entries in a QueryDataSet for lookups by cashid. There are three
 * static instances. A per-user list and a per-user bank-only list are both filled on the calling
 * thread from fCashList. An all-entries list is filled on a background thread from the cash table.
 * Getters wait while a load thread is still alive, doUpdate clears all three so the next call
 * rebuilds them, and lookups go through a lookup row and a result row that each reload recreates.
 */
package com.galdenix.bee.bl;

import com.galdenix.bee.conf.InstanceMgr;
import com.galdenix.lib.BHelp;
import com.galdenix.lib.BThread;
import com.galdenix.lib.dx.BDM;
import com.borland.dx.dataset.DataRow;
import com.borland.dx.dataset.DataSet;
import com.borland.dx.dataset.Locate;
import com.borland.dx.sql.dataset.QueryDataSet;
import com.borland.dx.sql.dataset.QueryDescriptor;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class CashList implements InstanceObserver, BThread {
    private static final Logger logger = LoggerFactory.getLogger(CashList.class);
    private final QueryDataSet dataset = new QueryDataSet();
    private static CashList singleton = null;
    private static CashList singletonAll = null;
    private String usrid;
    /**
     * lookuprow holds the cashid key and resultrow receives the matching row; both depend on the
     * current dataset columns, so every load rebuilds them.
     */
    private DataRow lookuprow;
    private DataRow resultrow;
    private Thread instanceThread;
    private static CashList singletonBank = null;

    /**
     * usrid is used only on first creation; later calls return the existing list whatever usrid
     * they pass.
     */
    public static synchronized CashList getInstance(String usrid) {
        if (singleton == null) {
            singleton = new CashList();
            singleton.Load(usrid);
            InstanceMgr.getInstance().addObserver(singleton);
        }
        if (singleton.instanceThread != null) {
            while (singleton.instanceThread.isAlive()) {}
        }
        return singleton;
    }

    public static synchronized CashList getInstance() {
        if (singletonAll == null) {
            singletonAll = new CashList();
            singletonAll.Load();
            InstanceMgr.getInstance().addObserver(singletonAll);
        }
        // Spins until the background load started by Load finishes, so callers never get a
        // half-filled dataset; the class lock stays held while waiting.
        if (singletonAll.instanceThread != null) {
            while (singletonAll.instanceThread.isAlive()) {}
        }
        return singletonAll;
    }

    public static synchronized CashList getInstanceBank(String usrid) {
        if (singletonBank == null) {
            singletonBank = new CashList();
            // Adds cashtype='B' to the per-user query to keep bank entries only.
            singletonBank.Load(usrid, "cashtype='B'");
            InstanceMgr.getInstance().addObserver(singletonBank);
        }
        if (singletonBank.instanceThread != null) {
            while (singletonBank.instanceThread.isAlive()) {}
        }
        return singletonBank;

    }

    /**
     * where is appended as raw SQL after the active filter, and null or empty adds nothing; rows
     * are distinct, active only and ordered by cashdesc.
     */
    public void Load(String usrid, String where) {
        String sql = "SELECT DISTINCT f.*, c.crcid FROM fCashList(" + BHelp.QuoteSingle(usrid) + ") f " +
            "LEFT JOIN cash c ON f.cashid=c.cashid WHERE c.active = TRUE ";
        if (where != null && where.length() > 0) {
            sql += " AND " + where;
        }
        sql += " ORDER BY f.cashdesc ";
        dataset.close();
        dataset.setQuery(new QueryDescriptor(BDM.getDefault().getDatabase(), sql));
        dataset.open();
        lookuprow = new DataRow(dataset, "cashid");
        resultrow = new DataRow(dataset);
    }

    public void Load(String usrid) {
        String sql = "SELECT DISTINCT f.*, c.crcid FROM fCashList(" + BHelp.QuoteSingle(usrid) + ") f " +
            "LEFT JOIN cash c ON f.cashid=c.cashid WHERE c.active = TRUE";
        sql += " ORDER BY f.cashdesc ";
        dataset.close();
        dataset.setQuery(new QueryDescriptor(BDM.getDefault().getDatabase(), sql));
        dataset.open();
        lookuprow = new DataRow(dataset, "cashid");
        resultrow = new DataRow(dataset);
    }

    public DataSet getDataSet() {
        return dataset;
    }

    /**
     * Copies the first row with this cashid into resultrow; the getters below read resultrow only
     * when this returns true.
     */
    public boolean isMatchLastResult(String cashid) {
        lookuprow.setString("cashid", cashid);
        return dataset.lookup(lookuprow, resultrow, Locate.FIRST);
    }

    public int getCountActive() {
        int count = 0;
        // The cursor is saved and restored, since goToRow moves the dataset that lookups and
        // callers share.
        int bookmark = dataset.getRow();
        for (int i = 0; i < dataset.getRowCount(); i++) {
            dataset.goToRow(i);
            if (dataset.getBoolean("active")) {
                count++;
            }
        }
        dataset.goToRow(bookmark);

        return count;
    }

    /**
     * Reloads on the calling thread, then counts.
     */
    public int getRowCount() {
        // Replaces whatever query the list held with the full cash table, so a per-user list
        // becomes unfiltered after this call.
        loadingProcess();
        return dataset.getRowCount();
    }

    public void Load() {
        // Starts a new thread on each call; the getInstance methods wait for it.
        instanceThread = new Thread(this);
        instanceThread.start();
    }

    public void doUpdate() {
        // Takes the same class lock as the getInstance methods and clears all three instances,
        // whichever one was notified.
        synchronized (CashList.class) {
            singleton = null;
            singletonAll = null;
            singletonBank = null;
        }
    }

    public String getCrcID(String xnoacc) {
        if (isMatchLastResult(xnoacc)) {
            return resultrow.getString("crcid");
        } else {
            // null when no loaded row has this cashid.
            return null;
        }
    }

    public boolean isAutoReconOut(String cashid) {
        if (isMatchLastResult(cashid)) {
            return resultrow.getBoolean("isautoreconcileout");
        } else {
            // An unknown cashid is reported as auto-reconciling, here and in isAutoReconIn.
            return true;
        }
    }

    public boolean isAutoReconIn(String cashid) {
        if (isMatchLastResult(cashid)) {
            return resultrow.getBoolean("isautoreconcilein");
        } else {
            return true;
        }
    }

    public void loadingProcess() {
        // Unlike the per-user queries, this reads every cash row, inactive ones included, so
        // getCountActive has something to filter.
        String sql =
            "SELECT cashid, cashdesc, crcid, isautoreconcileout, isautoreconcilein, active FROM cash ORDER BY cashdesc";
        dataset.close();
        dataset.setQuery(new QueryDescriptor(BDM.getDefault().getDatabase(), sql));
        dataset.open();
        lookuprow = new DataRow(dataset, "cashid");
        resultrow = new DataRow(dataset);
    }

    @Override
    public void run() {
        loadingProcess();
    }
}
