package com.galdenix.bee.bl;

import com.galdenix.lib.BThread;
import com.galdenix.lib.dx.BDM;
import com.borland.dx.dataset.DataRow;
import com.borland.dx.dataset.Locate;
import com.borland.dx.sql.dataset.QueryDataSet;
import com.borland.dx.sql.dataset.QueryDescriptor;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * list default customer
 */
public class BPDefaultList implements InstanceObserver, BThread {

    private static final Logger LOGGER = LoggerFactory.getLogger(BPDefaultList.class);

    private final QueryDataSet dataset;
    private static BPDefaultList singleton = null;
    private final String prclvlid_default = "0";
    private final String crc_default = "IDR";
    private DataRow lookuprow;
    private DataRow resultrow;

    /**
     * Thread yang memuat data; getInstance menunggu sampai thread ini selesai.
     */
    private Thread instanceThread;

    public BPDefaultList() {
        dataset = new QueryDataSet();
    }

    /**
     *
     * @return Kembalian class ini untuk memanggil fungsi - fungsi lain yang
     * terdapat dalam class ini.
     */
    public static synchronized BPDefaultList getInstance() {
        if (singleton == null) {
            singleton = new BPDefaultList();
            // Load starts a background thread and returns at once.
            singleton.Load();

            com.galdenix.bee.conf.InstanceMgr.getInstance().addObserver(singleton);
        }
        if (singleton.instanceThread != null) {
            // Spins until the load thread ends, so callers never see a dataset that is still
            // opening; this busy-wait keeps a CPU core busy while it waits.
            while (singleton.instanceThread.isAlive()) {
                // tunggu sampai loading selesai
            }
        }
        return singleton;
    }

    /**
     * Fungsi untuk melakukan loading data yang terdapat dalam master data
     */
    public void Load() {
        instanceThread = new Thread(this);
        instanceThread.start();
    }

    /**
     *
     * @param bpid
     * @return prclvlid milik bp, default jika kosong, null jika bp tidak ada
     */
    public String getPrcLvlID(String bpid) {
        lookuprow = new DataRow(dataset, new String[]{"bpid"});
        resultrow = new DataRow(dataset);
        lookuprow.setString("bpid", bpid);
        // Returns the first matching row; because of the left join, a bp with several bpacc rows
        // matches more than one row.
        if (dataset.lookup(lookuprow, resultrow, Locate.FIRST)) {
            // A bp that exists but has no price level gets "0"; an unknown bp gets null.
            return (resultrow.isNull("prclvlid") == false
                    ? resultrow.getString("prclvlid") : prclvlid_default);
        } else {
            return null;
        }
    }

    /**
     *
     * @param bpid
     * @return crcid default milik bp, default jika kosong, null jika tidak ada
     */
    public String getDefaultCrcID(String bpid) {
        lookuprow = new DataRow(dataset, new String[]{"bpid", "isdefault"});
        resultrow = new DataRow(dataset);
        lookuprow.setString("bpid", bpid);
        // isdefault is matched as the boolean true against the boolean column.
        lookuprow.setBoolean("isdefault", true);
        if (dataset.lookup(lookuprow, resultrow, Locate.FIRST)) {
            // A bp with no bpacc row has a null crcid from the left join, but it also has a null
            // isdefault, so this lookup does not match it and null is returned rather than "IDR".
            return (resultrow.isNull("crcid") == false
                    ? resultrow.getString("crcid") : crc_default);
        } else {
            return null;
        }
    }

    @Override
    public void doUpdate() {
        singleton = null;
    }

    public void loadingProcess() {
        String query = "SELECT bp.bpid, bpname, prclvlid, acc.crcid, acc.isdefault FROM "
                + "bp LEFT JOIN bpacc acc ON bp.bpid=acc.bpid";

        // The dataset is closed first so a new query can be set on a reload.
        if (dataset.isOpen()) {
            dataset.close();
        }
        dataset.setQuery(new QueryDescriptor(BDM.getDefault().getDatabase(),
                query));
        dataset.open();
    }

    @Override
    public void run() {
        loadingProcess();
    }
}
