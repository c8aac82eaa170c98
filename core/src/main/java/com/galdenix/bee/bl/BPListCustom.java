/*
 * Answers per-partner questions (name, price level, tax flags, currency, account codes) from a
 * dataset that joins each bp row with its bpacc account rows. When CACHEDLIST is on, getInstance
 * builds one shared instance, loads the whole dataset on a background thread through Load, run and
 * loadingProcess, and waits for that thread to end. When it is off, each lookup re-queries the
 * single partner. Every getter goes through lookup, which first compares against resultrow (the
 * last match) and then searches the dataset with lookuprow or lookupBCRow. Those three rows are
 * rebuilt each time the dataset is reopened, so a load or query must run before any lookup.
 */
package com.galdenix.bee.bl;

import com.galdenix.bee.conf.InstanceMgr;
import com.galdenix.lib.BHelp;
import com.galdenix.lib.BThread;
import com.galdenix.lib.dx.BDM;
import com.galdenix.lib.dx.BQuery;
import com.galdenix.lib.dx.JBSQL;
import com.borland.dx.dataset.DataRow;
import com.borland.dx.dataset.Locate;

import java.sql.Date;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class BPListCustom extends BQuery implements InstanceObserver, BThread{
    private static Logger logger =
            LoggerFactory.getLogger(BPListCustom.class);
    /**
     * Shared instance returned by getInstance; doUpdate sets it back to null so the next
     * getInstance call builds and loads a new one.
     */
    private static  BPListCustom singleton = null;
    /**
     * lookuprow is keyed on bpid, lookupBCRow on bpid plus crcid; both stay null until
     * loadingProcess or a queryBP call creates them.
     */
    private DataRow lookuprow, lookupBCRow;
    private String[] lookupBC = new String[]{"bpid", "crcid"};
    /**
     * One-entry cache: the row copied out by the last successful dataset lookup, compared by
     * isMatchLastResult before any new search.
     */
    private DataRow resultrow;
    /**
     * Registry fallback that getPrcLvlID returns when a found partner has a null prclvlid.
     */
    private String prclvlid_default;
    /**
     * Read once per instance; true means lookups search the fully loaded dataset, false means
     * every lookup first narrows the dataset with queryBP.
     */
    private boolean isCached = Reg.getInstance().
            getValueBooleanDefaultTrue("CACHEDLIST");
    private boolean isLoadedOnInstance = false;
    /**
     * Thread started by Load; getInstance waits on it before handing out the instance.
     */
    private Thread instanceThread;

    public BPListCustom() {
        super(BDM.getDefault());
        // The LEFT JOIN gives one row per account of a partner, so a bpid can appear several times
        // (once per crcid), or once with null account columns if it has no bpacc row.
        String localBaseSQL =
                "SELECT bp.bpid, bpname, bpgrpid, prclvlid, " +
                "srepid, taxregno, vatregno, vatregdate, " +
                "purcistaxed, purctaxinc, purctaxid, saleistaxed, saletaxinc, saletaxid, " +
                "bpnote, shipid, bpshipcode, acc.crcid, acc.saletermtype, acc.purctermtype, acc.accar, acc.arduedays, " +
                "acc.ardiscdays, acc.arearlydisc, acc.arlatecharge, acc.accap, " +
                "acc.apduedays, acc.apdiscdays, acc.apearlydisc, acc.apLatecharge, " +
                "acc.isdefault " +
                "FROM bp " +
                "LEFT JOIN bpacc acc ON bp.bpid=acc.bpid";
        // basesql keeps the unfiltered text so each queryBP call can add its own WHERE clause to
        // it.
        setBaseSQL(localBaseSQL);
        setSQL(localBaseSQL);
        prclvlid_default = Reg.getInstance().getValueString("PRCLVL_DEFAULT");
        dataset.open();
    }

    public static synchronized BPListCustom getInstance() {
        if (singleton == null) {
            singleton = new BPListCustom();
            // The loader thread runs loadingProcess, which opens the dataset and creates the
            // lookup rows.
            if (Reg.getInstance().getValueBooleanDefaultTrue("CACHEDLIST")) {
                singleton.Load();
                singleton.isLoadedOnInstance = true;
            }
            InstanceMgr.getInstance().addObserver(singleton);
        }
        // The loop spins without sleeping until the loader ends, so no caller gets the instance
        // before its lookup rows exist.
        if (singleton.instanceThread != null) {
            while (singleton.instanceThread.isAlive()) {
                // wait for the loading thread to finish
            }
        }
        return singleton;
    }

    /**
     * Returns at once; the load itself runs in run on the new thread.
     */
    public void Load() {
        instanceThread = new Thread(this);
        instanceThread.start();
    }

    public int getRowCount() {
        // Reloads the dataset on the calling thread and then reads the row count.
        loadingProcess();
        return dataset.getRowCount();
    }

    /**
     * The comparison ignores case, in line with the case-insensitive LIKE in queryBP; a null bpid
     * or an empty cache gives false.
     */
    private boolean isMatchLastResult(String bpid) {
        if ((resultrow != null && (bpid != null &&
                                   resultrow.getString("bpid").equalsIgnoreCase(bpid)))) {
            return true;
        }
        return false;
    }

    /**
     * Case-sensitive and needs both keys non-null; an empty crcid matches only a stored empty
     * crcid, so the default-account path usually searches again.
     */
    private boolean isMatchLastResult(String bpid, String crcid) {
        if (resultrow != null) {
            if (bpid != null) {
                if (crcid != null) {
                    if (bpid.equals(resultrow.getString("bpid")) &&
                        crcid.equals(resultrow.getString("crcid"))) {
                        return true;
                    }
                }
            }

        }
        return false;
    }

    /**
     * Locate.FIRST takes the first row with this bpid, so for a partner with several account rows
     * the row used depends on dataset order, not on isdefault.
     */
    private boolean lookup(String bpid) {
        if (isMatchLastResult(bpid)) {
            return true;
        }
        if (!isCached) {
            queryBP(bpid);
        }
        lookuprow.setString("bpid", bpid);
        // On success the matching row is copied into resultrow, which then serves as the last-result
        // cache.
        return dataset.
                lookup(lookuprow, resultrow, Locate.FIRST);
    }

    private boolean lookup(String bpid, String crcid) {
        if (isMatchLastResult(bpid, crcid)) {
            return true;
        }
        if (!isCached) {
            // With no currency the query fetches all of the partner's account rows so the default
            // one can be picked below.
            if (null != crcid && crcid.length() > 0) {
                queryBP(bpid, crcid);
            } else {
                queryBP(bpid);
            }
        }
        if (null != crcid && crcid.length() > 0) {
            lookupBCRow.setString("bpid", bpid);
            lookupBCRow.setString("crcid", crcid);
            return dataset.
                    lookup(lookupBCRow, resultrow, Locate.FIRST);
        } else {
            // Built per call. Example: bpid "C01" with crcid "" finds the C01 row whose isdefault
            // is true, and returns false if no row of C01 is flagged.
            DataRow localLookup = new DataRow(dataset, new String[]{"bpid", "isdefault"});
            localLookup.setBoolean("isdefault",true);
            localLookup.setString("bpid", bpid);
            return dataset.lookup(localLookup, resultrow, Locate.FIRST);
        }

    }

    /**
     * Wraps the id in single quotes via BHelp.QuoteSingle and compares with LIKE, so "c01" matches
     * "C01" and any % or _ in the id acts as a wildcard.
     */
    public void queryBP(String bpid) {
        String filter = String.format("UPPER(bp.BPID) LIKE UPPER(%s)"
                                      , BHelp.QuoteSingle(bpid));

        // Starting from basesql each time keeps an earlier filter from piling up.
        StringBuffer buf = new StringBuffer(basesql);
        StringBuffer filt = new StringBuffer(filter);
        JBSQL.setWHERE(buf, filt);
        setSQL(buf.toString());
        open();
        // The rows are recreated after open so they are tied to the reopened dataset; the old last
        // result is dropped.
        lookuprow = new DataRow(dataset, "bpid");
        resultrow = new DataRow(dataset);
    }

    private void queryBP(String bpid, String crcid) {
        String filter = String.format("UPPER(bp.BPID) LIKE UPPER(%s) AND acc.crcid=%s",
                                      BHelp.QuoteSingle(bpid), BHelp.QuoteSingle(crcid));

        StringBuffer buf = new StringBuffer(basesql);
        StringBuffer filt = new StringBuffer(filter);
        JBSQL.setWHERE(buf, filt);
        setSQL(buf.toString());
        open();
        lookuprow = new DataRow(dataset, "bpid");
        lookupBCRow = new DataRow(dataset, lookupBC);
        resultrow = new DataRow(dataset);

    }

    /**
     * The uncached branch skips the last-result check and reads the dataset's current row after
     * the query; queryBP leaves resultrow as a blank row.
     */
    public String getString(String field, String id) {
        if (isCached) {
            if (lookup(id)) {
                return resultrow.getString(field);
            } else {
                return null;
            }
        } else {
            queryBP(id);
            if (dataset.getRowCount() == 0) {
                return null;
            }
            return dataset.getString(field);
        }

    }

    public String getBPName(String bpid) {
        return getString("bpname", bpid);
    }

    /**
     * Unknown partner gives null; a known partner with no price level gives the registry default.
     */
    public String getPrcLvlID(String bpid) {
        if (lookup(bpid)) {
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

    /**
     * Addresses come from BPAddressList, not from this dataset.
     */
    public String getShipto(String bpid) {
        return BPAddressList.getInstance().getShipTo(bpid);
    }

    public String getBillto(String bpid) {
        return BPAddressList.getInstance().getBillTo(bpid);
    }

    /**
     * This and the other boolean getters return false both for an unknown partner and for a false
     * flag; isBPValid tells the two apart.
     */
    public boolean getPurcIsTaxed(String bpid) {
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

    public String getTaxRegNo(String bpid) {
        if (lookup(bpid)) {
            return resultrow.getString("taxregno");
        } else {
            return null;
        }
    }

    public String getVatRegNo(String bpid) {
        if (lookup(bpid)) {
            return resultrow.getString("vatregno");
        } else {
            return null;
        }
    }
    
    public Date getVatRegDate(String bpid) {
        if (lookup(bpid)) {
            return resultrow.getDate("vatregdate");
        } else {
            return null;
        }
    }

    /**
     * Hands out the shared resultrow itself, which the next lookup overwrites or replaces, so
     * callers that keep values must copy them first.
     */
    public DataRow getSale_BPIDChanged(String bpid) {
        if (lookup(bpid)) {

            return resultrow;
        }
        return null;
    }

    public DataRow getSale_BPIDChanged(String bpid, String crcid) {
        if (lookup(bpid, crcid)) {
            return resultrow;
        }
        return null;
    }

    /**
     * Account codes come from the bpacc row for crcid, or from the default account row when crcid
     * is null or empty.
     */
    public String getAccAP(String bpid, String crcid) {
        if (lookup(bpid, crcid)) {
            return resultrow.getString("accap");
        } else {
            return null;
        }
    }

    public String getAccAR(String bpid, String crcid) {
        if (lookup(bpid, crcid)) {
            return resultrow.getString("accar");
        } else {
            return null;
        }
    }

    public String getBPIDFromLastResult() {
        if (resultrow != null) {
            return resultrow.getString("bpid");
        }
        return null;
    }

    public String getBPShipCode(String bpid) {
        if (lookup(bpid)) {
            return resultrow.getString("bpshipcode");
        } else {
            return null;
        }
    }

    public String getBPNote(String bpid) {
        if (lookup(bpid)) {
            return resultrow.getString("bpnote");
        } else {
            return null;
        }
    }

    /**
     * After this the next lookup always searches the dataset, because a blank row matches no bpid.
     */
    public void resetLastResult() {
        resultrow = new DataRow(dataset);
    }

    @Override
    public void doUpdate() {
        // Only the static reference is cleared; callers that still hold this object keep using its
        // loaded data.
        singleton = null;
    }

    /**
     * In cached mode it reopens the dataset with its current SQL and rebuilds all three lookup
     * rows; in uncached mode only the flag changes. getRowCount calls it, so each count reloads
     * the data.
     */
    public void loadingProcess() {
        if (isCached) {
            open();
            lookuprow = new DataRow(dataset, "bpid");
            lookupBCRow = new DataRow(dataset, lookupBC);
            resultrow = new DataRow(dataset);
        }
        isLoadedOnInstance = false;
    }

    @Override
    public void run() {
        loadingProcess();
    }
}
