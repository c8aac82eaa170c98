/*
 * Loads the currency list (code, name, symbol) from the crc table on a background thread.
 * getInstance creates the single instance, starts the load and registers it with InstanceMgr. It
 * then spins until the load thread ends, so callers get a filled list. Unless the MULTI_CRC
 * setting is on, only rows with isdefault TRUE are loaded. doUpdate clears the instance, so the
 * next getInstance loads again.
 */
package com.galdenix.bee.bl;

import com.galdenix.bee.conf.InstanceMgr;
import com.galdenix.bee.dl.DM;
import com.galdenix.lib.BThread;
import com.galdenix.lib.dx.BQuerySimple;
import com.borland.dx.dataset.DataRow;
import com.borland.dx.dataset.DataSet;

import org.slf4j.LoggerFactory;

public class CrcList extends BQuerySimple implements InstanceObserver, BThread {

    private static org.slf4j.Logger logger = LoggerFactory.getLogger(CrcList.class);
    private static CrcList singleton = null;
    Thread instanceThread;

    public CrcList() {
        super(DM.getDM(), "crc", "crcid", "crcid, crcname, crcsymbol");
    }

    public static synchronized CrcList getInstance() {
        if (singleton == null) {
            singleton = new CrcList();
            singleton.Load();
            InstanceMgr.getInstance().addObserver(singleton);
        }
        if (singleton.instanceThread != null) {
            // Spins until the background load has finished; later calls find the thread ended and
            // go straight on.
            while (singleton.instanceThread.isAlive()) {}
        }
        return singleton;
    }

    /**
     * @param id : key value
     * @return : key search result
     */
    public String getCrcName(String id) {
        return find("crcid", id, "crcname");
    }

    public String getCrcSymbol(String id) {
        return find("crcid", id, "crcsymbol");
    }

    // proses load di background
    @Override
    public void Load() {
        instanceThread = new Thread(this);
        instanceThread.start();
    }

    public DataSet getCloneDataSet() {
        DataSet retval = null;
        Crc crc = new Crc();
        DataRow dr = new DataRow(crc.getDataSet());
        // The cursor is remembered so the finally block puts it back even if copying fails. Only
        // crcid and crcname are copied into the new Crc data set.
        int bookmark = getDataSet().getRow();
        int counter = getDataSet().getRowCount();
        try {
            for (int i = 0; i < counter; i++) {
                getDataSet().goToRow(i);
                dr.setString("crcid", getDataSet().getString("crcid"));
                dr.setString("crcname", getDataSet().getString("crcname"));
                crc.getDataSet().addRow(dr);
            }
        } finally {
            getDataSet().goToRow(bookmark);
        }
        retval = crc.getDataSet();
        return retval;
    }

    // reset instance, berikutnya getInstance() membuat instance baru
    @Override
    public void doUpdate() {
        singleton = null;
    }

    // proses .load(); untuk crc
    @Override
    public void loadingProcess() {
        // With MULTI_CRC off or unset, the filter keeps only the default currency; with it on,
        // every row is loaded.
        if (!Reg.getInstance().getValueBooleanDefaultFalse("MULTI_CRC")) {
            super.Load("isdefault=TRUE");
        } else {
            super.Load();
        }
    }

    @Override
    public void run() {
        loadingProcess();
    }
}
