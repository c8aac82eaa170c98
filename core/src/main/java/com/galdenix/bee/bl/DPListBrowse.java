/*
 * Keeps one shared, lazily built query over every row of table dp and answers per-field lookups by
 * refno. getInstance creates it, starts the background loading thread when the CACHEDLIST setting
 * from Reg is true, registers it with InstanceMgr and then blocks until that thread ends. Lookups
 * remember the last matched row, so repeated calls for the same refno skip the dataset search.
 * doUpdate drops the shared instance so the next getInstance builds a fresh one.
 */
package com.galdenix.bee.bl;

import com.galdenix.bee.conf.InstanceMgr;
import com.galdenix.lib.BThread;
import com.galdenix.lib.dx.BDM;
import com.galdenix.lib.dx.BQuery;
import com.borland.dx.dataset.DataRow;
import com.borland.dx.dataset.Locate;

import java.math.BigDecimal;
import java.sql.Date;

public class DPListBrowse extends BQuery implements InstanceObserver, BThread {

    private static DPListBrowse singleton = null;
    private DataRow lookuprow;
    private DataRow resultrow;
    private boolean isCached = Reg.getInstance().getValueBooleanDefaultTrue("CACHEDLIST");
    private boolean isLoadedOnInstance = false;
    private Thread instanceThread;

    public DPListBrowse() {
        super(BDM.getDefault());
        String localBaseSQL = "SELECT * FROM dp";
        setBaseSQL(localBaseSQL);
        setSQL(localBaseSQL);
        dataset.open();
    }

    public synchronized static DPListBrowse getInstance() {
        if (singleton == null) {
            singleton = new DPListBrowse();

            if (Reg.getInstance().getValueBooleanDefaultTrue("CACHEDLIST")) {
                singleton.Load();
                singleton.isLoadedOnInstance = true;
            }

            InstanceMgr.getInstance().addObserver(singleton);
        }

        // wait until the loading thread has finished
        if (singleton.instanceThread != null) {
            // Spins without sleeping until the thread started by Load is no longer alive, so
            // callers only get the instance after run has returned.
            while (singleton.instanceThread.isAlive()) {

            }
        }

        return singleton;
    }

    public void Load() {
        instanceThread = new Thread(this);
        instanceThread.start();
    }

    private boolean isMatchLastResult(String refno) {
        if (resultrow != null && refno != null) {
            // Compared case-insensitively, so asking for "ab1" right after a hit on "AB1" reuses
            // the cached row.
            if (resultrow.getString("refno").equalsIgnoreCase(refno)) {
                return true;
            }
        }
        return false;
    }

    private boolean lookup(String refno) {
        if (isMatchLastResult(refno)) {
            return true;
        }

        if (lookuprow == null) {
            lookuprow = new DataRow(dataset, "refno");
        }
        lookuprow.setString("refno", refno);
        DataRow row = new DataRow(dataset);
        // Locate.FIRST takes the first row whose refno equals the key; on a miss resultrow keeps
        // the previous match.
        if (dataset.lookup(lookuprow, row, Locate.FIRST)) {
            resultrow = row;
            return true;
        }
        return false;
    }

    public String getString(String field, String refno) {
        if (lookup(refno)) {
            // Returns null when no dp row has this refno.
            return resultrow.getString(field);
        }
        return null;
    }

    public BigDecimal getBigDecimal(String field, String refno) {
        if (lookup(refno)) {
            return resultrow.getBigDecimal(field);
        }
        return null;
    }

    public Date getDPDate(String refno) {
        if (lookup(refno)) {
            return resultrow.getDate("dpdate");
        }
        return null;
    }

    @Override
    public void doUpdate() {
        // Only the static reference is cleared; callers already holding the old instance keep
        // using it.
        singleton = null;
    }

    @Override
    public void loadingProcess() {

    }

    @Override
    public void run() {
        loadingProcess();
    }
}
