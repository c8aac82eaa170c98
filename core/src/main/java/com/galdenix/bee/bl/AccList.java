/*
 * Keeps an in-memory copy of the acc table, leaving out the row whose accno is '*', and answers
 * per-account questions such as name, types, header flag and active flag. Each of these goes
 * through one synchronized lookup that first tries the last matched row, then searches the dataset
 * with a key row holding only accno. getInstance builds one shared object; when CACHEDLIST is true
 * it starts a loader thread and registers with InstanceMgr, whose doUpdate drops the object so the
 * next call builds a new one. addOrUpdateRow and deleteRow edit the cached rows in place from an
 * Acc's data.
 */
package com.galdenix.bee.bl;

import com.galdenix.bee.conf.InstanceMgr;
import com.galdenix.lib.BThread;
import com.galdenix.lib.dx.BDM;
import com.galdenix.lib.dx.BQuery;
import com.borland.dx.dataset.DataRow;
import com.borland.dx.dataset.DataSet;
import com.borland.dx.dataset.Locate;
import com.borland.dx.dataset.MetaDataUpdate;
import com.borland.dx.sql.dataset.QueryDescriptor;

import org.slf4j.LoggerFactory;

public class AccList extends BQuery implements InstanceObserver, BThread {
    private static final org.slf4j.Logger logger = LoggerFactory.getLogger(AccList.class);
    private static AccList singleton = null;
    /**
     * Key row with only the accno column; it stays null until loadingProcess or the first lookup
     * builds it, and lookup uses that null to decide to reopen the query.
     */
    private DataRow lookuprow;
    /**
     * Receives the row found by the last lookup, so the getters read from it and isMatchLastResult
     * treats it as the last hit.
     */
    private DataRow resultrow;
    /**
     * Read once, when the object is built, so a later registry change does not affect this object.
     */
    private final boolean isCached = Reg.getInstance().getValueBooleanDefaultTrue("CACHEDLIST");
    private boolean isLoadedOnInstance = false;
    private Thread instanceThread;

    /**
     * Rows with accno '*' are left out of the query; isHeader answers that code itself without a
     * lookup.
     */
    public AccList() {
        super(BDM.getDefault());
        String localSQL = "SELECT * FROM acc WHERE accno!='*'";
        setBaseSQL(localSQL);
        setSQL(localSQL);
        dataset.open();
    }

    public static synchronized AccList getInstance() {
        if (singleton == null) {
            singleton = new AccList();
            if (Reg.getInstance().getValueBooleanDefaultTrue("CACHEDLIST")) {
                singleton.Load();
                singleton.isLoadedOnInstance = true;
                InstanceMgr.getInstance().addObserver(singleton);
            }
        }
        // Spins until the loader thread has ended, and because getInstance is synchronized, other
        // callers wait behind it too, so no caller gets the object while it is half-loaded.
        if (singleton.instanceThread != null) {
            while (singleton.instanceThread.isAlive()) {
            }
        }
        return singleton;
    }

    /**
     * Runs loadingProcess on a new thread, and keeps that thread in instanceThread so getInstance
     * can wait for it.
     */
    public void Load() {
        instanceThread = new Thread(this);
        instanceThread.start();
    }

    /**
     * Example: if the last hit has accno "A100", a query for "a100" returns true and no search is
     * made.
     */
    private boolean isMatchLastResult(String accno) {
        if (resultrow == null || accno == null) {
            return false;
        } else if (resultrow.getString("accno").equalsIgnoreCase(accno)) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Checks the previous hit first, comparing case-insensitively, so repeated queries for one
     * account skip the dataset search. Synchronized with loadingProcess: the reload this starts on
     * the loader thread waits until the data set opened here has answered.
     */
    private synchronized boolean lookup(String accno) {
        if (isMatchLastResult(accno)) {
            return true;
        } else if (lookuprow != null) {
            lookuprow.setString("accno", accno);
            // A miss returns false and callers map it to null or false.
            return dataset.lookup(lookuprow, resultrow, Locate.FIRST);
        } else {
            // Whatever state this leaves, open() below closes an open dataset before setting the
            // query again.
            if (dataset.open()) {
                dataset.close();
            }
            // Starts a background reload of this object, then reopens here on the calling thread
            // as well.
            Load();
            // Reopens on this thread, so the rows created next refer to the dataset as just
            // reloaded.
            open();
            lookuprow = new DataRow(dataset, "accno");
            resultrow = new DataRow(dataset);
            lookuprow.setString("accno", accno);
            return dataset.lookup(lookuprow, resultrow, Locate.FIRST);
        }
    }

    public synchronized String getAccName(String accno) {
        if (lookup(accno)) {
            return resultrow.getString("accname");
        } else {
            return null;
        }
    }

    /**
     * lookup is synchronized, so this call holds the same lock as the other getters even without
     * the keyword here.
     */
    public boolean isAccValid(String accno) {
        return lookup(accno);
    }

    public synchronized String getAccType2(String accno) {
        if (lookup(accno)) {
            return resultrow.getString("acctype2");
        } else {
            return null;
        }
    }

    public synchronized String getAccType1(String accno) {
        if (lookup(accno)) {
            return resultrow.getString("acctype");
        } else {
            return null;
        }
    }

    /**
     * accno must not be null, since equalsIgnoreCase is called on it before any lookup.
     */
    public synchronized boolean isHeader(String accno) {
        if (accno.equalsIgnoreCase("*")) {
            return true;
        }
        if (lookup(accno)) {
            return resultrow.getBoolean("isheader");
        } else {
            return false;
        }
    }

    public synchronized boolean isActive(String accno) {
        if (lookup(accno)) {
            return resultrow.getBoolean("active");
        } else {
            return false;
        }
    }

    /**
     * Hapus baris akun dari cache AccList.
     * @param accNo nomor akun yang dihapus
     */
    public void deleteRow(String accNo) {
        try {
            // A separate key row is used here, so the shared lookuprow keeps its value.
            DataRow lookupRow = new DataRow(dataset, "accno");
            lookupRow.setString("accno", accNo);
            if (dataset.locate(lookupRow, Locate.FIRST)) {
                dataset.deleteRow();
                // Resets the last hit so isMatchLastResult cannot answer from the deleted row;
                // errors are only logged, not thrown to the caller.
                resultrow = new DataRow(dataset);
            }
        } catch (java.lang.Exception ex) {
            logger.error("Error Delete Item Cache", ex);
        }
    }

    /**
     * Tambah atau perbarui baris akun di cache AccList.
     * @param acc sumber data akun
     */
    public void addOrUpdateRow(Acc acc) {
        // Reads the account from the current row of the Acc's data set.
        DataSet ds = acc.getDataSet();
        DataRow lookupRow = new DataRow(dataset, "accno");
        lookupRow.setString("accno", ds.getString("accno"));
        // A match moves the cursor to that row, so updateData overwrites it; otherwise a new row
        // is inserted after the current one and filled.
        if (dataset.locate(lookupRow, Locate.FIRST)) {
            updateData(ds);
        } else {
            dataset.insertRow(false);
            dataset.setString("accno", ds.getString("accno"));
            updateData(ds);
        }
        // Resets the last hit so a later lookup reads the changed values instead of the old copy;
        // unlike deleteRow, errors here reach the caller.
        resultrow = new DataRow(dataset);
    }

    @Override
    public void open() {
        if (dataset.isOpen()) {
            dataset.close();
        }
        // Rebuilds the query from the current sql each time, and makes accno the row id so rows
        // are identified by account number.
        dataset.setMetaDataUpdate(MetaDataUpdate.NONE);
        dataset.setQuery(new QueryDescriptor(bdm.getDatabase(), sql, null, true, getLoadOption()));
        dataset.open();
        dataset.setRowId("accno", true);
    }

    @Override
    public void doUpdate() {
        // Only drops the shared reference; objects already held by callers keep their data.
        singleton = null;
    }

    @Override
    public synchronized void loadingProcess() {
        // The query is opened only if isLoadedOnInstance is still false when the thread gets here,
        // and the flag is cleared in either case.
        if (isCached && !isLoadedOnInstance) {
            if (dataset.open()) {
                dataset.close();
            }
            open();
            lookuprow = new DataRow(dataset, "accno");
            resultrow = new DataRow(dataset);
        }
        isLoadedOnInstance = false;
    }

    @Override
    public void run() {
        loadingProcess();
    }

    /**
     * Copies the cached columns from the source row onto the current row, including active.
     */
    private void updateData(DataSet ds) {
        // Writes go to the dataset's current row, so the caller must locate or insert the row
        // first.
        dataset.setString("acctype", ds.getString("acctype"));
        dataset.setString("upaccno", ds.getString("upaccno"));
        dataset.setString("accgrpid", ds.getString("accgrpid"));
        dataset.setString("acctype1b", ds.getString("acctype1b"));
        dataset.setString("acctype2", ds.getString("acctype2"));
        dataset.setString("crcid", ds.getString("crcid"));
        dataset.setString("accname", ds.getString("accname"));
        dataset.setString("accdk", ds.getString("accdk"));
        dataset.setShort("acclevel", ds.getShort("acclevel"));
        dataset.setBigDecimal("openbal", ds.getBigDecimal("openbal"));
        dataset.setDate("opendate", ds.getDate("opendate"));
        dataset.setBigDecimal("accbal", ds.getBigDecimal("accbal"));
        dataset.setBoolean("isheader", ds.getBoolean("isheader"));
        dataset.setBoolean("active", ds.getBoolean("active"));
    }
}
