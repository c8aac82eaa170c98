/*
 * Offers read access to the currency list from the crc table through one shared query that loads
 * on a background thread. Load starts a thread whose run calls loadingProcess, and getInstance
 * waits until that thread has finished before handing the instance out. doUpdate from InstanceMgr
 * clears the shared slot so the next getInstance builds and loads again. getAllCrcIDs reloads on
 * the calling thread, and getCloneDataSet copies the rows into a new Crc table.
 */
package com.galdenix.bee.bl;

import com.galdenix.lib.BThread;
import com.galdenix.lib.dx.BDM;
import com.galdenix.lib.dx.BQuerySimple;
import com.galdenix.lib.dx.provider.BTableProvider;
import com.borland.dx.dataset.DataRow;
import com.borland.dx.dataset.DataSet;

import java.util.ArrayList;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Class untuk representasi tabel CrcList (CurrencyList)
 */
public class CrcList extends BQuerySimple implements InstanceObserver, BThread {

    private static final Logger LOGGER = LoggerFactory.getLogger(CrcList.class);
    private static CrcList singleton = null;
    /**
     * Thread started by the latest Load; getInstance waits on it.
     */
    private Thread instanceThread;

    public CrcList() {
        super(BDM.getDefault(), "crc", "crcid", "crcid, crcname, crcsymbol");
    }

    /**
     *
     * @return CrcList object
     */
    public static synchronized CrcList getInstance() {
        if (singleton == null) {
            singleton = new CrcList();
            singleton.Load();
            com.galdenix.bee.conf.InstanceMgr.getInstance().addObserver(singleton);
        }
        if (singleton.instanceThread != null) {
            // Spins without sleeping until the load thread ends, so callers only see the query
            // after loading completes.
            while (singleton.instanceThread.isAlive()) {
                //blocking thread
            }
        }
        return singleton;
    }

    /**
     *
     * @param id String
     * @return nama currency dengan berdasarkan currency id
     */
    public String getCrcName(String id) {
        return find("crcid", id, "crcname");
    }

    /**
     * Get Simbol currency dari table
     *
     * @param id String
     * @return Symbol dari currency
     */
    public String getCrcSymbol(String id) {
        return find("crcid", id, "crcsymbol");
    }

    @Override
    public void Load() {
        // Returns at once; the parent Load runs in run on the new thread.
        instanceThread = new Thread(this);
        instanceThread.start();
    }

    /**
     * Get semua Currency ID dari Currency Dataset
     *
     * @return List String
     */
    public List<String> getAllCrcIDs() {
        List<String> retval = new ArrayList<String>();

        // Reloads on this thread and reads once the load has finished.
        loadingProcess();

        // The cursor position is saved after the reload and put back afterwards. On an error, the
        // list read so far is returned.
        int bookmark = dataset.getRow();
        try {
            for (int i = 0; i < dataset.getRowCount(); i++) {
                this.dataset.goToRow(i);
                retval.add(dataset.getString("crcid"));
            }
            dataset.goToRow(bookmark);
        } catch (Exception ex) {
            LOGGER.error("", ex);
        } finally {
            dataset.goToRow(bookmark);
        }
        return retval;
    }

    /**
     * Cloning data set
     *
     * @return DataSet
     */
    public DataSet getCloneDataSet() {
        Crc crc = BTableProvider.createTable(Crc.class);
        // One DataRow with the Crc column layout is reused for every copied row.
        DataRow dr = new DataRow(crc.getDataSet());
        int bookmark = this.getDataSet().getRow();
        int counter = this.getDataSet().getRowCount();

        try {
            for (int i = 0; i < counter; i++) {
                getDataSet().goToRow(i);
                // Only crcid and crcname are copied; the other columns of the new rows are left
                // unset.
                dr.setString("crcid", getDataSet().getString("crcid"));
                dr.setString("crcname", getDataSet().getString("crcname"));
                crc.getDataSet().addRow(dr);
            }
        } finally {
            getDataSet().goToRow(bookmark);
        }
        return crc.getDataSet();
    }

    @Override
    public void doUpdate() {
        singleton = null;
    }

    public void loadingProcess() {
        try {
            super.Load();
        } catch (Exception ex) {
            // Load errors are only logged, so neither the background thread nor getAllCrcIDs sees
            // an exception.
            LOGGER.error("", ex);
        }
    }

    @Override
    public void run() {
        loadingProcess();
    }

}
