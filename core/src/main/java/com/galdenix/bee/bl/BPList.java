/*
 * Queries business partners from BP, left-joined with their BPAcc account settings and a
 * comma-joined list of partner types, and answers per-partner lookups such as name, group, price
 * level, tax flags, currency and registration data. In cached mode, read from the CACHEDLIST
 * registry value, Load starts a thread whose loadingProcess opens the full query and builds the
 * lookup rows; lookups then search that set in memory. In uncached mode, lookup and getBPName run
 * queryBP, which re-queries for a single bpid unless that id matches the last result. resultrow is
 * shared state: each getter reads whatever the latest lookup matched. getInstance creates the
 * instance under a lock and then waits for any running load thread.
 */
package com.galdenix.bee.bl;

import com.galdenix.bee.conf.InstanceMgr;
import com.galdenix.bee.dl.DM;
import com.galdenix.lib.BThread;
import com.galdenix.lib.dx.BQuery;
import com.galdenix.lib.dx.JBSQL;
import com.borland.dx.dataset.DataRow;
import com.borland.dx.dataset.Locate;

import java.sql.Date;

import org.slf4j.LoggerFactory;

public class BPList extends BQuery implements InstanceObserver, BThread {

    private static org.slf4j.Logger logger = LoggerFactory.getLogger(BPList.class);
    private static BPList singleton = null;
    DataRow lookuprow;
    DataRow resultrow;
    private String prclvlid_default;
    /**
     * Read once, when the class is first initialized, so every instance uses the same mode.
     */
    static boolean isCached = Reg.getInstance().getValueBooleanDefaultTrue("CACHEDLIST");
    /**
     * Set true by getInstance after it starts the cached load, and set back to false at the end of
     * loadingProcess.
     */
    boolean isLoadedOnInstance = false;
    /**
     * The thread started by the latest Load; getInstance and getRowCount wait on it.
     */
    Thread instanceThread;

    public BPList() {
        super(DM.getDM());
        // The correlated subquery joins each partner's bptype rows with commas and yields '' when
        // there are none; for example, types C and S give "C,S". The LEFT JOIN keeps partners that
        // have no BPAcc row, with their acc columns null.
        String basesql = "SELECT bp.BPID, BPName, BPGrpID, PrcLvlID, SRepID, taxregno, taxregname, taxnikno, taxnikname, vatregno, vatregdate, PurcIstaxed, PurcTaxInc, PurcTaxID, SaleIsTaxed, SaleTaxInc, SaleTaxID, acc.CrcID, acc.SaleTermType, acc.PurcTermType, acc.accar,"
                + "acc.ARDueDays, acc.ARDiscDays, acc.AREarlyDisc, acc.ARLateCharge, acc.accap,"
                + "acc.APDueDays, acc.APDiscDays, acc.APEarlyDisc, acc.APLateCharge, "
                + "coalesce((SELECT string_agg(t.bptype, ',') FROM bpbptype t WHERE t.bpid = bp.bpid), '') AS bptype "
                + "FROM BP bp LEFT JOIN BPAcc acc ON bp.BPID=acc.BPID ";
        setBaseSQL(basesql);
        setSQL(basesql);

        // The fallback that getPrcLvlID returns when a known partner has a null prclvlid.
        prclvlid_default = Reg.getInstance().getValueString("PRCLVL_DEFAULT");

        dataset.open();
    }

    public static synchronized BPList getInstance() {
        if (singleton == null) {
            singleton = new BPList();
            // In uncached mode nothing is loaded here; the lookup rows are first created by
            // queryBP.
            if (isCached) {
                singleton.Load();
                singleton.isLoadedOnInstance = true;
            }
            InstanceMgr.getInstance().addObserver(singleton);
        }

        // wait until the background loading thread has finished
        if (singleton.instanceThread != null) {
        	while (singleton.instanceThread.isAlive())
        		;
        }


        return singleton;
    }

    /**
     * Returns at once, so the data is ready only once the thread ends. Each call starts a new
     * thread and replaces instanceThread.
     */
    public void Load() {
        instanceThread = new Thread(this);
        instanceThread.start();
    }

    /**
     * Starts a reload and waits for it to finish before reading the count.
     */
    public synchronized int getRowCount() {
        Load();
        try {
            // Joins the load just started before counting. In uncached mode loadingProcess opens
            // nothing, so the count reflects whatever query was opened last.
            instanceThread.join();
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
        return dataset.getRowCount();
    }

    /**
     * Compares case-insensitively with the bpid of the last matched row; for example, "bp01" after
     * a match on "BP01" returns true, with no search or query.
     */
    private boolean isMatchLastResult(String bpid) {
        if (resultrow != null && bpid != null) {
            if (resultrow.getString("bpid").equalsIgnoreCase(bpid)) {
                return true;
            }
        }
        return false;
    }

    /**
     * In uncached mode the query runs for every id that does not match the last result.
     */
    private synchronized boolean lookup(String bpid) {
        // A repeat of the last id reuses resultrow as it stands.
        if (isMatchLastResult(bpid)) {
            return true;
        } else if (!isCached) {
            // Replaces the dataset's contents with the rows for this one id, and rebuilds
            // lookuprow and resultrow on it.
            queryBP(bpid);
        }
        lookuprow.setString("bpid", bpid);
        // On a match, resultrow is filled from the first matching row, and the getters read from
        // it.
        return dataset.lookup(lookuprow, resultrow, Locate.FIRST);
    }

    public void queryBP(String bpid) {
        String filter="";
        // Doubles each single quote so the id fits inside the quoted literal, e.g. O'Neil becomes
        // O''Neil; a null id is formatted as the text "null".
        String safeBpid = bpid == null ? null : bpid.replace("'", "''");
        // UPPER on both sides makes the match case-insensitive; because LIKE is used, any % or _
        // in the id acts as a wildcard.
        filter=String.format("UPPER(bp.BPID) LIKE UPPER('%s')", safeBpid);
        StringBuffer buf = new StringBuffer(basesql);
        StringBuffer filt = new StringBuffer(filter);
        JBSQL.setWHERE(buf, filt);
        setSQL(buf.toString());
        open();
        lookuprow = new DataRow(dataset, "bpid");
        resultrow = new DataRow(dataset);
    }

    public String getBPName(String bpid) {
        if (isCached) {
            if (lookup(bpid)) {
                return resultrow.getString("bpname");
            } else {
                return null;
            }
        } else {
            // Uncached mode skips lookup and reads the current row of the freshly opened,
            // id-filtered query.
            queryBP(bpid);
            return dataset.getString("bpname");
        }
    }

    public String getPrcLvlID(String bpid) {
        if (lookup(bpid)) {
            // A known partner with no price level gets the registry default, while an unknown
            // partner gets null, so callers can tell the two cases apart.
            if (!resultrow.isNull("prclvlid")) {
                return resultrow.getString("prclvlid");
            } else {
                return prclvlid_default;
            }
        } else {
            return null;
        }
    }

    public String getBPGrpID(String bpid) {
        if (lookup(bpid)) {
            return resultrow.getString("bpgrpid");
        } else {
            return null;
        }
    }

    public boolean isBPValid(String bpid) {
        return lookup(bpid);
    }

    public String getShipto(String bpid) {
        // Served by BPAddressList; this dataset is not consulted.
        return BPAddressList.getInstance().getShipTo(bpid);
    }

    public String getBillto(String bpid) {
        return BPAddressList.getInstance().getBillTo(bpid);
    }

    public boolean getPurcIsTaxed(String bpid) {
        // An unknown id returns false, the same as a partner whose flag is unset; the other
        // boolean getters behave the same way.
        if (lookup(bpid)) {
            return resultrow.getBoolean("purcistaxed");
        } else {
            return false;
        }
    }

    public boolean getSaleIsTaxed(String bpid) {
        if (lookup(bpid)) {
            return resultrow.getBoolean("saleistaxed");
        } else {
            return false;
        }
    }

    public boolean getPurcTaxInc(String bpid) {
        if (lookup(bpid)) {
            return resultrow.getBoolean("purctaxinc");
        } else {
            return false;
        }
    }

    public boolean getSaleTaxInc(String bpid) {
        if (lookup(bpid)) {
            return resultrow.getBoolean("saletaxinc");
        } else {
            return false;
        }
    }

    public String getCrcID(String bpid) {
        if (lookup(bpid)) {
            return resultrow.getString("crcid");
        } else {
            return null;
        }

    }
    public String getTaxRegNo(String bpid){
        if (lookup(bpid)) {
            return resultrow.getString("taxregno");
        } else {
            return null;
        }
    }
    public String getVatRegNo(String bpid){
        if (lookup(bpid)) {
            return resultrow.getString("vatregno");
        } else {
            return null;
        }
    }
    public Date getVatRegDate(String bpid){
        if (lookup(bpid)) {
            return resultrow.getDate("vatregdate");
        } else {
            return null;
        }
    }

    public DataRow getSale_BPIDChanged(String bpid) {
        if (lookup(bpid)) {
            // Returns the shared resultrow itself, which the next lookup overwrites.
            return resultrow;
        } else {
            return null;
        }
    }

    public String getBPIDFromLastResult() {
        if (resultrow != null) {
            return resultrow.getString("bpid");
        } else {
            return null;
        }
    }

    public void resetLastResult() {
        // Discards the previously matched row, so isMatchLastResult compares against this new row
        // instead.
        resultrow = new DataRow(dataset);
    }

    @Override
    public void doUpdate() {
        singleton = null;
    }

    public void loadingProcess() {
        // Opens even when getInstance started this load: the lookup rows are made only here.
        if (isCached) {
            open();
            lookuprow = new DataRow(dataset, "bpid");
            resultrow = new DataRow(dataset);
        }
        // Cleared after every load, whether or not the set was opened.
        isLoadedOnInstance = false;
    }

    public void run() {
        // Runs on the thread started by Load.
        loadingProcess();
    }
}
