/*
 * Caches the whole redeemd table, ordered by redeemno, type and value, in one shared dataset and
 * answers whether a given value is listed for a redeem number and type, such as a branch allowed
 * for a redeem. The first getInstance starts the load on a background thread and registers the
 * instance with InstanceMgr; every getInstance then waits until that thread has finished. doUpdate
 * drops the instance so the next getInstance builds and loads a new one.
 */
package com.galdenix.bee.poincore.bl.list;

import com.galdenix.bee.bl.InstanceObserver;
import com.galdenix.bee.conf.InstanceMgr;
import com.galdenix.lib.BThread;
import com.galdenix.lib.dx.BDM;
import com.borland.dx.dataset.DataRow;
import com.borland.dx.dataset.DataSet;
import com.borland.dx.dataset.Locate;
import com.borland.dx.sql.dataset.QueryDataSet;
import com.borland.dx.sql.dataset.QueryDescriptor;

import java.util.ArrayList;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class RedeemDList implements InstanceObserver, BThread {

    private static RedeemDList singleton;
    private final QueryDataSet dataset = new QueryDataSet();
    private DataRow lookuprow;
    private DataRow resultrow;
    private Thread instanceThread;

    private static final Logger LOGGER = LoggerFactory.getLogger(RedeemDList.class);

    private RedeemDList() {
    }

    public static synchronized RedeemDList getInstance() {
        if (singleton == null) {
            singleton = new RedeemDList();
            singleton.Load();
            InstanceMgr.getInstance().addObserver(singleton);
        }
        if (singleton.instanceThread != null) {
            // Spins until the load thread ends, so the instance handed back has its dataset open
            // and filled.
            while (singleton.instanceThread.isAlive()) {
            }
        }
        return singleton;
    }

    public void Load() {
        instanceThread = new Thread(this);
        instanceThread.start();
    }

    /**
     * Reloads the dataset in the calling thread, so the count comes from the fresh load.
     */
    public int getRowCount() {
        this.loadingProcess();
        return dataset.getRowCount();
    }

    /**
     * Only clears the static reference, so the next getInstance creates, loads and registers a
     * fresh instance.
     */
    public void doUpdate() {
        if (RedeemDList.singleton != null) {
            RedeemDList.singleton = null;
        }
    }

    public void loadingProcess() {

        String sql;
        sql = "SELECT * FROM redeemd ORDER BY redeemno, type, value";

        // Closing first lets the query be replaced on a dataset that is already open from an
        // earlier load.
        this.dataset.close();
        this.dataset.setQuery(new QueryDescriptor(BDM.getDefault().getDatabase(), sql));
        this.dataset.open();
        lookuprow = new DataRow(dataset, "redeemno");
        resultrow = new DataRow(dataset);
    }

    @Override
    public void run() {
        this.loadingProcess();
    }

    public DataSet getDataSet() {
        return dataset;
    }

    /**
     * Returns true as soon as any row with the given redeemno and type has a value equal to id,
     * and false if none does. id must not be null because equals is called on it. The search
     * leaves the dataset cursor on the last row it located.
     */
    public boolean isSuitable(String id, String redeemno, String type) {
        boolean result = false;
        List<String> list = new ArrayList<>();
        list.add("redeemno");
        list.add("type");
        String[] array = new String[list.size()];
        list.toArray(array);
        DataRow lookupRow = new DataRow(getDataSet(), array);
        lookupRow.setString("redeemno", redeemno);
        lookupRow.setString("type", type);
        // locate the first matching row, then walk through the following matches
        if (getDataSet().locate(lookupRow, Locate.FIRST)) {
            if (id.equals(getDataSet().getString("value"))) {
                return true;
            }
            while (getDataSet().locate(lookupRow, Locate.NEXT)) {
                if (id.equals(getDataSet().getString("value"))) {
                    return true;
                }
            }
        }
        return result;
    }

    public boolean checkBranch(String branchid, String redeemno) {
        return isSuitable(branchid, redeemno, "BRANCH");
    }

}
