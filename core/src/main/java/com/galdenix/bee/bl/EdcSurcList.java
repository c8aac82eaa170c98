/*
 * Keeps one shared, in-memory copy of the edcsurc table and answers lookups against it by edcid
 * and cctype. getInstance builds the object, starts a background thread that runs loadingProcess,
 * registers it with InstanceMgr, and waits for that thread before returning. The two LoadByEdc
 * methods and loadingProcess replace the query and rebuild the shared lookuprow/resultrow pair.
 * The lookup methods then read from that pair or move the dataset cursor. The public methods share
 * one dataset and one cursor, and most of them are synchronized on the instance.
 */
package com.galdenix.bee.bl;

import com.galdenix.bee.conf.InstanceMgr;
import com.galdenix.lib.BHelp;
import com.galdenix.lib.BThread;
import com.galdenix.lib.dx.BDM;
import com.galdenix.lib.dx.BQuery;
import com.borland.dx.dataset.DataRow;
import com.borland.dx.dataset.DataSet;
import com.borland.dx.dataset.Locate;

import java.util.ArrayList;
import java.util.List;

import org.openide.util.Exceptions;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Query wrapper used as a process-wide singleton; it also acts as a background task (BThread) and
 * reacts to instance changes (InstanceObserver).
 */
public class EdcSurcList extends BQuery implements InstanceObserver, BThread {

    private final static Logger logger = LoggerFactory.getLogger(EdcSurcList.class);

    private static EdcSurcList singleton = null;

    /**
     * Key row on edcid, rebuilt after each open and filled in by isMatchLastResult.
     */
    private DataRow lookuprow;

    /**
     * Receives the whole first matching row from isMatchLastResult; getString reads its columns.
     */
    private DataRow resultrow;

    /**
     * Background thread started by Load; getInstance and getRowCount wait for it to end.
     */
    private Thread instanceThread;

    /**
     * Returned on every miss by the two getExp methods; the same array goes to every caller.
     */
    private final static String[] stringEmpty = new String[]{"", ""};

    private final static String baseSQL = "select * from edcsurc";

    /**
     * Last non-null type given to the two-argument LoadByEdc; a later call with null reuses it.
     */
    private String edcsurctype;

    public EdcSurcList() {
        super(BDM.getDefault());

        String localSQL = baseSQL;

        setBaseSQL(localSQL);

        setSQL(localSQL);

        // The dataset opens here with the unfiltered query, before any background load, so it can
        // be read straight after construction.
        dataset.open();
    }

    public static synchronized EdcSurcList getInstance() {
        if (singleton == null) {
            singleton = new EdcSurcList();
            // Runs loadingProcess on a new thread, which reopens the query and builds lookuprow
            // and resultrow.
            singleton.Load();
            InstanceMgr.getInstance().addObserver(singleton);
        }
        // This loop holds the class lock, not the instance lock that loadingProcess takes, so the
        // load thread can finish while it waits; callers get the instance only after the load
        // ends.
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

    // open with local sql... for filtering
    public synchronized void LoadByEdc(String edcid) {
        if (edcid == null) {
            return;
        }
        try {
            String localSQL = baseSQL;

            // Narrows the query to one edcid, quoted by BHelp.QuoteSingle; a null edcid returns
            // earlier and leaves the current query in place.
            localSQL = localSQL.concat(String.format(" WHERE edcid=%s", BHelp.QuoteSingle(edcid)));

            setBaseSQL(localSQL);

            setSQL(localSQL);

            open();

            // Rebuilt after open so both rows are bound to the reopened dataset.
            lookuprow = new DataRow(dataset, "edcid");
            resultrow = new DataRow(dataset);
        } catch (Exception ex) {
            Exceptions.printStackTrace(ex);
        }
    }
    
    public synchronized void LoadByEdc(String edcid, String edcsurctype) {
        if (edcsurctype != null) {
            this.edcsurctype = edcsurctype;
        }
        try {
            // Joins edc to filter on its edctype as well as on edcid.
            String localSQL = String.format("select edcsurc.*,edctype from edcsurc"
                    + " left join edc on edcsurc.edcid= edc.edcid"
                    + " WHERE edcsurc.edcid=%s AND edctype=%s", 
                            BHelp.QuoteSingle(edcid), BHelp.QuoteSingle(this.edcsurctype));
            setBaseSQL(localSQL);

            setSQL(localSQL);

            open();

            lookuprow = new DataRow(dataset, "edcid");
            resultrow = new DataRow(dataset);
        } catch (Exception ex) {
            Exceptions.printStackTrace(ex);
        }
    }

    public synchronized List<String> getCCTypes(String edcid) {
        List<String> retval = new ArrayList<String>();

        // filterRow starts as null, so the block runs on each call: it reopens the current query,
        // rebuilds the shared lookup rows and creates a filter row keyed on edcid.
        DataRow filterRow = null;
        if (filterRow == null) {
            open();
            lookuprow = new DataRow(dataset, "edcid");
            resultrow = new DataRow(dataset);

            filterRow = new DataRow(dataset, "edcid");
        }

        filterRow.setString("edcid", edcid);

        // The cursor position is saved here and restored in finally, so callers see the same
        // current row afterwards, even when the search fails.
        int bookmark = dataset.getRow();
        try {
            dataset.goToRow(0);
            // The search starts from the first row and continues to the next match, so each
            // matching row is added once.
            if (dataset.locate(filterRow, Locate.FIRST)) {
                retval.add(dataset.getString("cctype"));
                while (dataset.locate(filterRow, Locate.NEXT)) {
                    retval.add(dataset.getString("cctype"));
                }
            }
        } catch (Exception ex) {
            // A failed search is logged, and the values found up to that point are still returned.
            logger.error("", ex);
        } finally {
            dataset.goToRow(bookmark);
        }

        return retval;
    }

    @Override
    public DataSet getDataSet() {
        return dataset;
    }

    public synchronized boolean isMatchLastResult(String edcid) {
        lookuprow.setString("edcid", edcid);
        // lookup copies the first matching row into resultrow and leaves the cursor where it is.
        return dataset.lookup(lookuprow, resultrow, Locate.FIRST);
    }

    public synchronized String getString(String edcid, String columname) {
        if (isMatchLastResult(edcid)) {
            // Returns null when no row has this edcid.
            return resultrow.getString(columname);
        }
        return null;
    }

    public synchronized String[] getExpByCCType(String edcid, String cctype) {
        DataRow lookupRow = new DataRow(dataset, new String[]{"edcid", "cctype"});
        lookupRow.setString("edcid", edcid);
        lookupRow.setString("cctype", cctype);
        // Unlike lookup, locate moves the cursor onto the match; the result is the mdrexp and
        // surcexp of the first row matching both keys.
        if (dataset.locate(lookupRow, Locate.FIRST)) {
            return new String[]{dataset.getString("mdrexp"), dataset.getString("surcexp")};
        }
        return stringEmpty;
    }
    
    public synchronized String[] getExpByDCType(String edcid) {
        DataRow lookupRow = new DataRow(dataset, new String[]{"edcid"});
        lookupRow.setString("edcid", edcid);
        
        // Matches on edcid only, so with several rows for one edcid the first one wins.
        if (dataset.locate(lookupRow, Locate.FIRST)) {
            return new String[]{dataset.getString("mdrexp"), dataset.getString("surcexp")};
        }
        return stringEmpty;
    }

    /**
     * Waits for any background load still running, then counts the rows of the current query.
     */
    public int getRowCount() {
        if (instanceThread != null) {
            try {
                // If interrupted, the interrupt flag is set again and the count is taken at once.
                instanceThread.join();
            } catch (InterruptedException ex) {
                Thread.currentThread().interrupt();
            }
        }
        return dataset.getRowCount();
    }

    @Override
    public void doUpdate() {
        // Drops the shared instance so the next getInstance builds and loads a fresh one;
        // references already handed out keep their old data.
        singleton = null;
    }

    public synchronized void loadingProcess() {
        try {
            // Goes back to the unfiltered query and drops any edcid filter set by LoadByEdc.
            String localSQL = baseSQL;

            setBaseSQL(localSQL);

            setSQL(localSQL);

            open();

            lookuprow = new DataRow(dataset, "edcid");
            resultrow = new DataRow(dataset);
        } catch (Exception ex) {
            Exceptions.printStackTrace(ex);
        }
    }

    @Override
    public void run() {
        loadingProcess();
    }
}
