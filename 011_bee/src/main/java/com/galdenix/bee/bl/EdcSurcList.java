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

import org.slf4j.LoggerFactory;

/**
 * Query over all edcsurc rows, loaded on a background thread and shared as a singleton.
 */
public class EdcSurcList extends BQuery implements InstanceObserver, BThread {

    private static org.slf4j.Logger logger = LoggerFactory.getLogger(EdcSurcList.class);
    private static EdcSurcList singleton = null;
    private DataRow lookuprow;
    private DataRow resultrow;
    private Thread instanceThread;
    /**
     * A shared array that is returned when no match is found. Callers that change it also change
     * what later calls return.
     */
    private static String[] stringEmpty = {"", ""};
    private static final String baseSQL = "select * from edcsurc";

    /**
     * Buat sebuah instance EdcSurcList.
     *
     */
    public EdcSurcList() {
        // Opens the full query right away, so the dataset has columns before any background load
        // runs.
        super(BDM.getDefault());
        String localSQL = baseSQL;
        setBaseSQL(localSQL);
        setSQL(localSQL);
        dataset.open();
    }

    /**
     * Dapatkan instance dari kelas EdcSurcList.
     *
     * @return Instance dari singleton EdcSurcList.
     */
    public static synchronized EdcSurcList getInstance() {
        if (singleton == null) {
            singleton = new EdcSurcList();
            singleton.Load();
            InstanceMgr.getInstance().addObserver(singleton);
        }
        // tunggu sampai thread loading selesai
        if (singleton.instanceThread != null) {
            // Blocks until the loading thread ends, so callers see a filled dataset.
            while (singleton.instanceThread.isAlive()) {
            }
        }
        return singleton;
    }

    /**
     * Load semua EdcSurc.
     */
    public void Load() {
        instanceThread = new Thread(this);
        instanceThread.start();
    }

    /**
     * Load EdcSurc untuk EDC (Electronic Data Capture) dengan id tertentu.
     *
     * @param edcid id EDC.
     */
    public synchronized void LoadByEdc(String edcid) {

        // A null edcid leaves the current query and lookup rows unchanged.
        if (edcid != null) {

            try {
                String localSQL = baseSQL;
                // Narrows the base query to one EDC. Later calls to getCCTypes and getExpByCCType
                // only see these rows until the next full load.
                localSQL = localSQL.concat(String.format(" WHERE edcid=%s",
                        BHelp.QuoteSingle(edcid)));
                setBaseSQL(localSQL);
                setSQL(localSQL);
                open();

                lookuprow = new DataRow(dataset, "edcid");
                resultrow = new DataRow(dataset);

            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
    }

    public synchronized List<String> getCCTypes(String edcid) {
        List<String> retval = new ArrayList<String>();
        // filterRow is always null at this point, so the dataset is reopened and the lookup rows
        // are rebuilt on every call.
        DataRow filterRow = null;
        if (filterRow == null) {
            open();
            lookuprow = new DataRow(dataset, "edcid");
            resultrow = new DataRow(dataset);

            filterRow = new DataRow(dataset, "edcid");
        }
        filterRow.setString("edcid", edcid);

        // The cursor position is saved and restored in finally, so bound UI controls do not move.
        int bookmark = dataset.getRow();
        try {
            dataset.goToRow(0);
            // First match from the top, then each further match, gathering every cctype for this
            // edcid in row order. No match gives an empty list.
            if (dataset.locate(filterRow, 32)) {
                retval.add(dataset.getString("cctype"));
                while (dataset.locate(filterRow, Locate.NEXT)) {
                    retval.add(dataset.getString("cctype"));
                }
            }
        } catch (Exception ex) {
            logger.error("", ex);
        } finally {
            dataset.goToRow(bookmark);
        }

        return retval;
    }

    /**
     * Dapatkan dataset dari EdcSurcList.
     *
     * @return Dataset reference dari EdcSurcList.
     */
    @Override
    public DataSet getDataSet() {
        return dataset;
    }

    /**
     * Apakah data pada pencarian terakhir cocok.
     *
     * @param edcid id EDC.
     * @return true jika cocok.
     */
    public synchronized boolean isMatchLastResult(String edcid) {
        // Throws if called before any load has set lookuprow.
        lookuprow.setString("edcid", edcid);
        return dataset.lookup(lookuprow, resultrow,
                32);
    }

    /**
     * Returns null when no row has this edcid.
     */
    public synchronized String getString(String edcid, String columname) {
        if (isMatchLastResult(edcid)) {
            return resultrow.getString(columname);
        }

        return null;
    }

    /**
     * Dapatkan nilai MDR Expense dan Surcharge Expense dari EDC dan Credit Card
     * Type.
     *
     * @param edcid id EDC.
     * @param cctype id Card Type
     * @return array MDR Expense dan Surcharge Expense, berisi string kosong
     * jika tidak ditemukan.
     */
    public synchronized String[] getExpByCCType(String edcid, String cctype) {
        // Matches on both edcid and cctype. On success the cursor is left on the matched row.
        DataRow lookupRow = new DataRow(dataset, new String[]{"edcid", "cctype"});
        lookupRow.setString("edcid", edcid);
        lookupRow.setString("cctype", cctype);
        if (dataset.locate(lookupRow, 32)) {
            return new String[]{dataset.getString("mdrexp"),
                        dataset.getString("surcexp")};
        }

        return stringEmpty;

    }

    /**
     * Load EdcSurcList lalu kembalikan jumlah baris pada dataset.
     *
     * @return Jumlah baris (row) pada dataset.
     */
    public int getRowCount() {
        // Starts a new background load and waits for it to end before counting rows.
        Load();
        try {
            instanceThread.join();
        } catch (InterruptedException ex) {
            Thread.currentThread().interrupt();
        }
        return dataset.getRowCount();
    }

    @Override
    public void doUpdate() {
        singleton = null;
    }

    @Override
    public synchronized void loadingProcess() {

        try {
            // Resets to the unfiltered query, undoing any earlier LoadByEdc filter.
            String localSQL = baseSQL;
            setBaseSQL(localSQL);
            setSQL(localSQL);
            open();

            lookuprow = new DataRow(dataset, "edcid");
            resultrow = new DataRow(dataset);
        } catch (Exception ex) {
            ex.printStackTrace();
        }

    }

    @Override
    public void run() {
        loadingProcess();
    }
}
