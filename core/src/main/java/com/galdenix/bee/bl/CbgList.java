/*
 * Caches cbgid, cbgno, cbgamt and crcid for all cbg rows in a query dataset loaded on a background
 * thread, and answers lookups by cbgid from that cache. getInstance creates the list, starts the
 * load and registers the list with InstanceMgr. Before returning, it waits until the loading
 * thread is no longer alive, so lookuprow and resultrow are set by then. Lookups share resultrow,
 * which also serves as a one-entry cache of the last match.
 */
package com.galdenix.bee.bl;

import com.galdenix.bee.conf.InstanceMgr;
import com.galdenix.bee.dl.DM;
import com.galdenix.lib.BThread;
import com.borland.dx.dataset.DataRow;
import com.borland.dx.dataset.Locate;
import com.borland.dx.sql.dataset.QueryDataSet;
import com.borland.dx.sql.dataset.QueryDescriptor;

import java.math.BigDecimal;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class CbgList implements InstanceObserver, BThread {

    private static Logger logger = LoggerFactory.getLogger(CbgList.class);
    private static CbgList singleton = null;
    private QueryDataSet dataset = new QueryDataSet();
    DataRow lookuprow;
    DataRow resultrow;
    Thread instanceThread;

    /**
     * Waits on every call, not only the first, until the thread started by Load has finished.
     */
    public synchronized static CbgList getInstance() {
        if (singleton == null) {
            singleton = new CbgList();
            singleton.Load();
            InstanceMgr.getInstance().addObserver(singleton);
        }
        //wait until the loading thread has finished
        if (singleton.instanceThread != null) {
            while (singleton.instanceThread.isAlive()) {
            }
        }
        return singleton;
    }

    /**
     * Runs loadingProcess on a new thread through run(); instanceThread is kept so getInstance can
     * wait for it.
     */
    public void Load() {
        instanceThread = new Thread(this);
        instanceThread.start();
    }

    /**
     * True only when resultrow already holds this cbgid (ignoring case); a null cbgid never
     * matches.
     */
    private boolean isMatchLastResult(String cbgid) {
        if (resultrow != null && cbgid != null) {
            if (resultrow.getString("cbgid").equalsIgnoreCase(cbgid)) {
                return true;
            }
        }
        return false;
    }

    /**
     * On a cache miss, finds the first row whose cbgid equals the argument. On a hit, resultrow
     * holds that row's values, which the getters below read.
     */
    public boolean lookup(String cbgid) {
        if (isMatchLastResult(cbgid)) {
            return true;
        }
        else {
            lookuprow.setString("cbgid", cbgid);
            if (dataset.lookup(lookuprow, resultrow, Locate.FIRST)) {
                return true;
            }
            else {
                return false;
            }
        }
    }

    /**
     * Each getter returns null when no row has the given cbgid.
     */
    public java.math.BigDecimal getCbgAmt(String cbgid) {
        if (lookup(cbgid)) {
            return resultrow.getBigDecimal("cbgamt");
        }
        else {
            return null;
        }
    }

    public String getCbgNo(String cbgid) {
        if (lookup(cbgid)) {
            return resultrow.getString("cbgno");
        }
        else {
            return null;
        }
    }

    public String getCrcID(String cbgid) {
        if (lookup(cbgid)) {
            return resultrow.getString("crcid");
        }
        else {
            return null;
        }
    }

    public void doUpdate() {
        singleton = null;
    }

    /**
     * Closes before changing the query so the dataset can be reopened with it. The lookup and
     * result rows are built after open because they take the dataset's column structure.
     */
    public void loadingProcess() {
        String stringSQL =
            "SELECT cbgid,cbgno,cbgamt,crcid from cbg";
        dataset.close();
        dataset.setQuery(new QueryDescriptor(DM.getDM().getDatabase(),
                                             stringSQL));
        dataset.open();
        lookuprow = new DataRow(dataset, "cbgid");
        resultrow = new DataRow(dataset);
    }

    public void run() {
        loadingProcess();
    }
}
