package com.galdenix.bee.bl;

import com.galdenix.bee.conf.InstanceMgr;
import com.galdenix.lib.BHelp;
import com.galdenix.lib.BThread;
import com.galdenix.lib.dx.BDM;
import com.galdenix.lib.dx.BQuery;
import com.galdenix.lib.dx.JBSQL;
import com.borland.dx.dataset.DataRow;
import com.borland.dx.dataset.Locate;
import com.borland.dx.dataset.MetaDataUpdate;
import com.borland.dx.sql.dataset.QueryDataSet;
import com.borland.dx.sql.dataset.QueryDescriptor;

import java.util.ArrayList;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class BPAccList extends BQuery implements InstanceObserver, BThread {

    private static final Logger logger = LoggerFactory
            .getLogger(BPAccList.class);

    private static BPAccList singleton = null;
    private static BPAccList lazyLoader = null;
    private DataRow lookuprow;
    private DataRow resultrow;
    private DataRow filterRow;
    private Thread instanceThread;

    private final boolean isCached = Reg.getInstance().
            getValueBooleanDefaultTrue("CACHEDLIST");
    private boolean isLoadedOnInstance = false;
    private final String[] keys = new String[]{"bpid", "isdefault"};

    private final QueryDataSet requeryQds = new QueryDataSet();

    String mLocalSQL = "SELECT bp.bpid, bpname, bpgrpid, prclvlid, srepid, taxregno, vatregno, "
            + "vatregdate, purcistaxed, purctaxinc, purctaxid, saleistaxed, "
            + "saletaxinc, saletaxid, acc.crcid, acc.saletermtype, acc.purctermtype, "
            + "acc.accar, acc.arduedays, acc.ardiscdays, acc.arearlydisc, acc.arlatecharge, "
            + "acc.accap, acc.apduedays, acc.apdiscdays, acc.apearlydisc, acc.aplatecharge, "
            + "acc.isdefault "
            + "FROM bp "
            + "LEFT JOIN bpacc acc ON bp.bpid=acc.bpid";

    public BPAccList() {
        super(BDM.getDefault());
        this.setBaseSQL(mLocalSQL);
        this.setSQL(mLocalSQL);
        dataset.open();
    }

    public static synchronized BPAccList getInstance() {
        // On the first call, both the cached singleton and a separate lazyLoader are created.
        // lazyLoader is used only to fetch single partners that are missing from the cache.
        if (singleton == null) {
            singleton = new BPAccList();
            lazyLoader = new BPAccList();
            if (Reg.getInstance().getValueBooleanDefaultTrue("CACHEDLIST")) {
                // Load runs loadingProcess on a background thread. The flag is set right after
                // starting it, so that thread skips opening and the cache stays unopened here.
                singleton.Load();
                singleton.isLoadedOnInstance = true;
                InstanceMgr.getInstance().addObserver(singleton);
            }
        }
        // Callers wait until any loading thread has finished before they get the instance.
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
    public void open() {
        dataset.close();
        dataset.setMetaDataUpdate(MetaDataUpdate.NONE);
        dataset.setQuery(new QueryDescriptor(bdm.getDatabase(), sql));
        dataset.open();
        // bpid and crcid together form the row identity, because one partner can have accounts in
        // several currencies.
        dataset.setRowId("bpid", true);
        dataset.setRowId("crcid", true);
    }

    public void open(String bpid) {
        StringBuffer sbSql = new StringBuffer(sql);
        dataset.close();
        dataset.setMetaDataUpdate(MetaDataUpdate.NONE);
        JBSQL.setWHERE(sbSql, new StringBuffer(String.format("bp.bpid = %s",
                BHelp.QuoteSingle(bpid))));
        dataset.setQuery(new QueryDescriptor(bdm.getDatabase(), sbSql
                .toString()));
        dataset.open();
        dataset.setRowId("bpid", true);
        dataset.setRowId("crcid", true);
    }

    /**
     * Load By BPID
     *
     * @param bpid BP ID
     */
    protected void LoadByBPID(String bpid) {
        if (bpid == null || bpid.length() <= 0) {
            return;
        }

        // This starts from the unfiltered base query, not this instance's SQL, so repeated calls
        // do not stack WHERE clauses.
        String localSQL = mLocalSQL;
        localSQL = localSQL.concat(String.format(" WHERE bp.bpid=%s", BHelp.
                QuoteSingle(bpid)));
        this.setBaseSQL(localSQL);
        this.setSQL(localSQL);
        open();
    }

    private boolean isMatchLastResult(String bpid) {
        if (resultrow != null && bpid != null) {
            if (resultrow.getString("bpid").equalsIgnoreCase(bpid)) {
                return true;
            }
        }
        return false;
    }

    private boolean lookup(String bpid) {
        // A repeated lookup of the same bpid, case-insensitive, reuses the last resultrow without
        // touching the dataset.
        if (isMatchLastResult(bpid)) {
            return true;
        }
        if (!isCached) {
            queryBP(bpid);
        }
        // Only the default account row (isdefault true) of the partner is looked for.
        lookuprow.setString("bpid", bpid);
        lookuprow.setBoolean("isdefault", true);
        boolean retval = dataset.lookup(lookuprow, resultrow, Locate.FIRST);
        // On a cache miss, the partner is read straight from the database and appended to the
        // cache, so later lookups find it.
        if (!retval) {
            if (requeryQds.isOpen()) {
                requeryQds.close();
            }
            requeryQds.setQuery(new QueryDescriptor(BDM.getDefault().
                    getDatabase(), String.format("%s WHERE bp.bpid=%s",
                            mLocalSQL, BHelp.QuoteSingle(bpid))));
            requeryQds.open();
            retval = requeryQds.getRowCount() >= 1;
            addRequeryToCache();
        }
        return retval;
    }

    private void addRequeryToCache() {
        // salin semua baris hasil requery ke dataset cache
        for (int i = 0; i < requeryQds.getRowCount(); i++) {
            DataRow newRow = new DataRow(requeryQds);
            requeryQds.getDataRow(i, newRow);
            DataRow cacheRow = new DataRow(dataset);
            newRow.copyTo(cacheRow);
            // resultrow holds the default account row, or the first row when none is default.
            if (i == 0 || (!newRow.isNull("isdefault") && newRow.getBoolean("isdefault"))) {
                newRow.copyTo(resultrow);
            }
            dataset.addRow(cacheRow);
        }
    }

    public String getCrcID(String bpid) {
        if (lookup(bpid)) {
            return resultrow.getString("crcid");
        }
        // An unknown partner gives null here, and 0 due days in the getters below.
        return null;
    }

    public short getAPDueDays(String bpid) {
        if (lookup(bpid)) {
            short apdue = resultrow.getShort("apduedays");
            return apdue;
        } else {
            return 0;
        }
    }

    public short getARDueDays(String bpid) {
        if (lookup(bpid)) {
            short aredays = resultrow.getShort("arduedays");
            return aredays;
        } else {
            return 0;
        }
    }

    public List<String> getCrcIDs(String bpid) {
        List<String> retval = new ArrayList<String>();

        // Lookup rows are created lazily, on first use, when loadingProcess has not already
        // created them.
        if (filterRow == null) {
            open();
            lookuprow = new DataRow(dataset, keys);
            resultrow = new DataRow(dataset);
            filterRow = new DataRow(dataset, "bpid");
        }

        filterRow.setString("bpid", bpid);
        // locate moves the cursor, so the current row is restored in finally.
        int bookmark = dataset.getRow();
        try {
            // locate semua currency
            dataset.goToRow(0);
            if (dataset.locate(filterRow, Locate.FIRST)) {
                retval.add(dataset.getString("crcid"));
                while (dataset.locate(filterRow, Locate.NEXT)) {
                    retval.add(dataset.getString("crcid"));
                }
            } else {
                // When the cache has no row for the partner, its rows are loaded through
                // lazyLoader, returned, and appended to this cache.
                BPAccList lazyLoader = BPAccList.lazyLoader != null ? BPAccList.lazyLoader : new BPAccList();
                lazyLoader.LoadByBPID(bpid);
                DataRow dr = new DataRow(this.getDataSet());
                int counter = lazyLoader.getDataSet().getRowCount();
                for (int i = 0; i < counter; i++) {
                    lazyLoader.getDataSet().goToRow(i);
                    retval.add(lazyLoader.getDataSet().getString("crcid"));
                    lazyLoader.getDataSet().copyTo(dr);
                    this.getDataSet().addRow(dr);
                }
            }
        } catch (Exception ex) {
            logger.error("",ex);
        } finally {
            dataset.goToRow(bookmark);
        }
        return retval;
    }

    @Override
    public void doUpdate() {
        // A data change notice drops both instances, so the next getInstance call rebuilds them
        // from the database.
        synchronized (BPAccList.class) {
            singleton = null;
            lazyLoader = null;
        }
    }

    public void loadingProcess() {
        if (isCached) {
            open();
            lookuprow = new DataRow(dataset, keys);
            resultrow = new DataRow(dataset);
            filterRow = new DataRow(dataset, "bpid");
        }
        // The flag is reset so the next loadingProcess call opens the dataset.
        isLoadedOnInstance = false;
    }

    @Override
    public void run() {
        loadingProcess();
    }

    public void queryBP(String bpid) {
        // The uncached path replaces the SQL with an upper-case LIKE filter on bpid. It then
        // reopens the dataset and recreates the lookup rows.
        String filter = JBSQL.filterUpperLike("bp.bpid", bpid);
        StringBuffer buf = new StringBuffer(this.basesql);
        StringBuffer filt = new StringBuffer(filter);
        JBSQL.setWHERE(buf, filt);
        this.setSQL(buf.toString());
        this.open();
        lookuprow = new DataRow(dataset, keys);
        resultrow = new DataRow(dataset);
    }

}
