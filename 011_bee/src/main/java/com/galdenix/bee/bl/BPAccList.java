/*
 * Caches each business partner joined with its account settings (currency, tax flags, payable and
 * receivable terms) and answers lookups for one partner from that cache. getInstance builds one
 * shared instance and a second one used only for single-partner queries. It starts the full load
 * on a background thread through Load, run and loadingProcess, then spins until that thread ends,
 * so the lookup rows exist before any getter runs. getCrcID and the due-day getters go through
 * lookup, which reuses the last result row when the partner matches. getCrcIDs falls back to the
 * second instance when a partner is missing and appends what it finds to the shared dataset.
 */
package com.galdenix.bee.bl;

import com.galdenix.bee.conf.InstanceMgr;
import com.galdenix.bee.dl.DM;
import com.galdenix.lib.BHelp;
import com.galdenix.lib.BThread;
import com.galdenix.lib.dx.BQuery;
import com.borland.dx.dataset.DataRow;
import com.borland.dx.dataset.Locate;
import com.borland.dx.dataset.MetaDataUpdate;
import com.borland.dx.sql.dataset.QueryDescriptor;

import java.util.Vector;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class BPAccList extends BQuery implements InstanceObserver, BThread {

    private static Logger logger = LoggerFactory.getLogger(BPAccList.class);
    private static BPAccList singleton = null;
    /**
     * Second instance that is never loaded itself; LoadByBPID reloads it with one partner's rows
     * when that partner is not yet in the shared dataset.
     */
    private static BPAccList lazyLoader = null;

    /**
     * Key row on bpid and isdefault, built in loadingProcess; it stays null until the background
     * load has finished.
     */
    DataRow lookuprow;
    /**
     * Holds the last lookup result, which isMatchLastResult also uses as a one-entry cache.
     */
    DataRow resultrow;
    DataRow filterRow;

    Thread instanceThread;

    public BPAccList() {
        super(DM.getDM());
        // The LEFT JOIN keeps partners that have no account row, and their account columns come
        // back null. A partner with several account rows appears once per row.
        String basesql = "SELECT bp.BPID, BPName, BPGrpID, PrcLvlID, "
                + "SRepID, taxregno, vatregno, vatregdate, PurcIstaxed, PurcTaxInc, PurcTaxID, "
                + "SaleIsTaxed, SaleTaxInc, SaleTaxID, acc.CrcID, acc.SaleTermType, "
                + "acc.PurcTermType, acc.accar,"
                + "acc.ARDueDays, acc.ARDiscDays, acc.AREarlyDisc, acc.ARLateCharge, acc.accap,"
                + "acc.APDueDays, acc.APDiscDays, acc.APEarlyDisc, acc.APLateCharge, acc.isdefault "
                + "FROM BP bp "
                + "LEFT JOIN BPAcc acc ON bp.BPID=acc.BPID";
        setBaseSQL(basesql);
        setSQL(basesql);
        dataset.open();
    }

    public synchronized static BPAccList getInstance() {
        if (singleton == null) {
            singleton = new BPAccList();
            lazyLoader = new BPAccList();
            singleton.Load();
            InstanceMgr.getInstance().addObserver(singleton);
        }

        // Wait until the background loading thread has finished
        if (singleton.instanceThread != null) {
            // Loops without sleeping; callers block here until loadingProcess has built lookuprow,
            // resultrow and filterRow.
            while (singleton.instanceThread.isAlive()) {
            }
        }
        return singleton;
    }

    @Override
    public void Load() {
        instanceThread = new Thread(this);
        instanceThread.start();
    }

    @Override
    public void open() {
        dataset.close();
        dataset.setMetaDataUpdate(MetaDataUpdate.NONE);
        dataset.setQuery(new QueryDescriptor(bdm.getDatabase(), sql));
        dataset.open();
        // Marks bpid and crcid as the row identifier columns of the dataset.
        dataset.setRowId("bpid", true);
        dataset.setRowId("crcid", true);
    }

    protected void LoadByBPID(String bpid) {
        if (bpid == null || bpid.length() <= 0) {
            return;
        }
        // Starts from the shared instance's SQL rather than this one's, so repeated calls on the
        // second instance do not stack WHERE clauses.
        String sql = (((BPAccList) singleton).sql);
        sql = sql.concat(String.format(" WHERE bp.bpid=%s", BHelp.QuoteSingle(bpid)));
        setBaseSQL(sql);
        setSQL(sql);
        open();
    }

    private boolean isMatchLastResult(String bpid) {
        if (resultrow != null) {
            if (bpid != null) {
                // Case-insensitive match, so "ab01" and "AB01" reuse the same cached row without
                // searching the dataset.
                if (resultrow.getString("bpid").equalsIgnoreCase(bpid)) {
                    return true;
                }
            }
        }

        return false;
    }

    private boolean lookup(String bpid) {
        if (isMatchLastResult(bpid)) {
            return true;
        }
        lookuprow.setString("bpid", bpid);
        // Only the partner's default account row matches. A partner with no default row gets null
        // from getCrcID and 0 from the due-day getters.
        lookuprow.setBoolean("isdefault", true);
        return dataset.lookup(lookuprow, resultrow, Locate.FIRST);
    }

    public String getCrcID(String bpid) {
        if (lookup(bpid)) {
            return resultrow.getString("crcid");
        } else {
            return null;
        }
    }

    public short getAPDueDays(String bpid) {
        if (lookup(bpid)) {
            return resultrow.getShort("apduedays");
        } else {
            return 0;
        }
    }

    public short getARDueDays(String bpid) {
        if (lookup(bpid)) {
            return resultrow.getShort("arduedays");
        } else {
            return 0;
        }
    }

    public Vector<String> getCrcIDs(String bpid) {
        Vector<String> retval = new Vector<>();
        filterRow.setString("bpid", bpid);
        // Remembers the cursor position so the finally block can restore it whatever happens
        // during the scan.
        int bookmark = dataset.getRow();
        try {
            dataset.goToRow(0);
            if (dataset.locate(filterRow, Locate.FIRST)) {
                retval.add(dataset.getString("crcid"));
                // Keeps locating forward from the previous match; a partner with three account
                // rows yields three currency ids in dataset order.
                while (dataset.locate(filterRow, Locate.NEXT)) {
                    retval.add(dataset.getString("crcid"));
                }
            } else {
                // Lazy load
                lazyLoader.LoadByBPID(bpid);
                // Each row of the single-partner query is copied into the shared dataset, so the
                // next call for the same partner is answered by locate without another query.
                DataRow dr = new DataRow(getDataSet());
                int counter = lazyLoader.getDataSet().getRowCount();
                for (int i = 0; i < counter; i++) {
                    lazyLoader.getDataSet().goToRow(i);
                    retval.add(lazyLoader.getDataSet().getString("crcid"));
                    lazyLoader.getDataSet().copyTo(dr);
                    getDataSet().addRow(dr);
                }
            }
        } catch (Exception ex) {
            logger.error("Could not read currencies for partner " + bpid, ex);
            // Any read failure is logged and rethrown unchecked, so a partial list is never
            // returned.
            throw new IllegalStateException(ex);
        } finally {
            dataset.goToRow(bookmark);
        }
        return retval;
    }

    @Override
    public void doUpdate() {
        // Drops both cached instances; the next getInstance call rebuilds and reloads them.
        singleton = null;
        lazyLoader = null;
    }

    @Override
    public void loadingProcess() {
        open();
        String[] keys = {"bpid", "isdefault"};
        // The row templates are created only after open, because they take their column layout
        // from the opened dataset.
        lookuprow = new DataRow(dataset, keys);
        resultrow = new DataRow(dataset);
        filterRow = new DataRow(dataset, "bpid");
    }

    @Override
    public void run() {
        loadingProcess();
    }
}
