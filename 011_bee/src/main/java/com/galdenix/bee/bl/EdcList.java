package com.galdenix.bee.bl;

import com.galdenix.bee.conf.InstanceMgr;
import com.galdenix.lib.BHelp;
import com.galdenix.lib.BThread;
import com.galdenix.lib.dx.BDM;
import com.borland.dx.dataset.DataRow;
import com.borland.dx.dataset.DataSet;
import com.borland.dx.sql.dataset.QueryDataSet;
import com.borland.dx.sql.dataset.QueryDescriptor;

import org.slf4j.LoggerFactory;

/**
 * Read-only EDC list loaded on a background thread. Lookups use lookuprow and resultrow, which are
 * only set after a load finishes.
 */
public class EdcList implements InstanceObserver, BThread {

    private static org.slf4j.Logger logger = LoggerFactory.getLogger(EdcList.class);
    private QueryDataSet dataset = new QueryDataSet();
    private static EdcList singleton = null;
    private String usrid;
    private DataRow lookuprow;
    private DataRow resultrow;
    private Thread instanceThread;

    /**
     * Dapatkan instance dari kelas EdcList.
     *
     * @return Instance dari singleton EdcList.
     */
    public static synchronized EdcList getInstance() {
        // On first call, creates the list, starts loading and registers for updates.
        if (singleton == null) {
            singleton = new EdcList();
            singleton.Load();
            InstanceMgr.getInstance().addObserver(singleton);
        }
        // tunggu sampai thread loading selesai
        if (singleton.instanceThread != null) {
            // Blocks the caller until the loading thread ends, so the dataset is filled before it
            // is returned.
            while (singleton.instanceThread.isAlive()) {
            }
        }
        return singleton;
    }

    /**
     * Load semua EDC.
     */
    public void Load() {
        // Starts the load without waiting. Callers other than getInstance must not read the
        // dataset before the thread finishes.
        instanceThread = new Thread(this);
        instanceThread.start();
    }

    /**
     * Mendapatkan EDC bedasarkan tipe.
     *
     * @param edctype
     */
    public void LoadByEdcType(String edctype) {

        // The type is quoted with QuoteSingle before being put into the SQL.
        String sql = "select * from edc where edctype="
                + BHelp.QuoteSingle(edctype) + " ";
        sql = sql + " ORDER BY edcid ";
        dataset.close();

        dataset.setQuery(new QueryDescriptor(
                BDM.getDefault().getDatabase(), sql));
        dataset.open();

        // The lookup rows are rebuilt because each load replaces the query and its columns.
        lookuprow = new DataRow(dataset, "edcid");
        resultrow = new DataRow(dataset);

    }

    /**
     * Dapatkan dataset dari kelas EdcList.
     *
     * @return Dataset reference dari EdcList.
     */
    public DataSet getDataSet() {
        return dataset;
    }

    /**
     * Apakah data pada last searching terakhir cocok.
     *
     * @param cashid cashid yang dicari.
     * @return true jika cocok.
     */
    public boolean isMatchLastResult(String cashid) {
        // The cashid argument is matched against edcid.
        lookuprow.setString("edcid", cashid);
        // Returns false when no row matches. Before any load, lookuprow is still null.
        return dataset.lookup(lookuprow, resultrow, 32);
    }

    /**
     * Load EDC lalu kembalikan jumlah baris pada dataset.
     *
     * @return Jumlah baris (row) pada dataset.
     */
    public int getRowCount() {
        // Waits for any running load, starts a new background load and counts rows once that
        // load has finished.
        synchronized (this) {
            awaitThread(instanceThread);
            Load();
            awaitThread(instanceThread);
            return dataset.getRowCount();
        }
    }

    private static void awaitThread(Thread thread) {
        if (thread == null) {
            return;
        }
        try {
            thread.join();
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }

    @Override
    public void doUpdate() {
        singleton = null;
    }

    @Override
    public void loadingProcess() {
        String sql = "SELECT * FROM edc ORDER BY edcid";
        dataset.close();
        dataset.setQuery(new QueryDescriptor(
                BDM.getDefault().getDatabase(), sql));
        dataset.open();
        lookuprow = new DataRow(dataset, "edcid");
        resultrow = new DataRow(dataset);
    }

    @Override
    public void run() {
        loadingProcess();
    }
}
