/*
 * Holds the whole redeemitem table in one QueryDataSet and answers point, quantity, unit and
 * discount lookups by redeem number and item id. The first getInstance starts a load thread,
 * registers with InstanceMgr, then waits for that thread to finish before returning. doUpdate
 * drops the singleton so the next getInstance builds and loads a fresh copy. Every lookup reads
 * the cached rows without reloading, except getRowCount, which reloads first. isItemExist also
 * asks RedeemList whether a redeem is active, so that list must be loadable too.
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

import java.math.BigDecimal;
import java.util.List;

/**
 * Cached copy of redeemitem, ordered by redeemno and redeemitemdno, used to price items in points.
 */
public class RedeemItemList implements InstanceObserver, BThread {

    /**
     * Shared by every lookup and replaced in place by each loadingProcess call, so a reload
     * changes what all holders of this instance see.
     */
    private final QueryDataSet dataset = new QueryDataSet();
    private static RedeemItemList singleton = null;
    private DataRow lookuprow;
    private DataRow resultrow;
    /**
     * Set only by Load; getInstance waits on it, so lookups do not run against a half-loaded
     * dataset.
     */
    private Thread instanceThread;

    /**
     * Waits on the load thread like the other lists, so lookups never see an unopened dataset.
     */
    public static synchronized RedeemItemList getInstance() {
        if (singleton == null) {
            singleton = new RedeemItemList();
            singleton.Load();
            InstanceMgr.getInstance().addObserver(singleton);
        }

        // The spin runs inside the synchronized method, so other callers of getInstance block
        // until the load thread ends.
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

    public DataSet getDataSet() {
        return dataset;
    }

    /**
     * Runs the query again on the calling thread before counting, so the count matches the
     * database at that moment.
     */
    public int getRowCount() {
        this.loadingProcess();
        return dataset.getRowCount();
    }

    @Override
    public void doUpdate() {
        // Holders of the old instance keep its dataset; only later getInstance calls get the
        // reloaded copy.
        RedeemItemList.singleton = null;
    }

    public void loadingProcess() {

        String sql;
        // The sort order decides which row the FIRST lookups return when one redeemno and itemid
        // pair has several rows: the lowest redeemitemdno.
        sql = "SELECT * FROM redeemitem ORDER BY redeemno, redeemitemdno ";

        // Closing before setQuery lets the same dataset be reloaded any number of times.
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

    public BigDecimal getPoin(String redeemno, String itemid) {
        BigDecimal result = BigDecimal.ZERO;
        // Both columns must match; an item found only under another redeemno is a miss.
        DataRow lookupRow = new DataRow(dataset, new String[]{"redeemno", "itemid"});
        DataRow resultRow = new DataRow(dataset);
        lookupRow.setString("redeemno", redeemno);
        lookupRow.setString("itemid", itemid);
        // Option 32 takes the first row matching redeemno and itemid; a miss returns zero.
        if (dataset.lookup(lookupRow, resultRow, Locate.FIRST)) {
            result = resultRow.getBigDecimal("qtypoin");
        }
        return result;
    }

    /**
     * Adds the points for each listed item; an item listed twice counts twice, and unknown items
     * add nothing.
     */
    public BigDecimal getPoin(String redeemno, List<String> listItem) {
        BigDecimal result = BigDecimal.ZERO;
        DataRow lookupRow = new DataRow(dataset, new String[]{"redeemno", "itemid"});
        DataRow resultRow = new DataRow(dataset);
        // Example: items A at 5 points and B at 3, with list A, A, B, gives 13.
        for (String itemid : listItem) {
            lookupRow.setString("redeemno", redeemno);
            lookupRow.setString("itemid", itemid);
            if (dataset.lookup(lookupRow, resultRow, Locate.FIRST)) {
                result = result.add(resultRow.getBigDecimal("qtypoin"));
            }
        }
        return result;
    }

    public BigDecimal getQtyConv(String redeemno, String itemid) {
        BigDecimal result = BigDecimal.ZERO;
        DataRow lookupRow = new DataRow(dataset, new String[]{"redeemno", "itemid"});
        DataRow resultRow = new DataRow(dataset);
        lookupRow.setString("redeemno", redeemno);
        lookupRow.setString("itemid", itemid);
        // A miss returns zero.
        if (dataset.lookup(lookupRow, resultRow, Locate.FIRST)) {
            // Quantity in base units, e.g. qty 2 with conv 12 gives 24.
            result = resultRow.getBigDecimal("qty").multiply(resultRow.getBigDecimal("conv"));
        }
        return result;
    }
    
    public String getDiscExp(String redeemno, String itemid) {
        String result = null;
        DataRow lookupRow = new DataRow(dataset, new String[]{"redeemno", "itemid"});
        DataRow resultRow = new DataRow(dataset);
        lookupRow.setString("redeemno", redeemno);
        lookupRow.setString("itemid", itemid);
        // A miss returns null, as in getUnit.
        if (dataset.lookup(lookupRow, resultRow, Locate.FIRST)) {
            result = resultRow.getString("discexp");
        }
        return result;
    }

    public String getUnit(String redeemno, String itemid) {
        String result = null;
        DataRow lookupRow = new DataRow(dataset, new String[]{"redeemno", "itemid"});
        DataRow resultRow = new DataRow(dataset);
        lookupRow.setString("redeemno", redeemno);
        lookupRow.setString("itemid", itemid);
        if (dataset.lookup(lookupRow, resultRow, Locate.FIRST)) {
            result = resultRow.getString("unit");
        }
        return result;
    }

    public BigDecimal getQty(String redeemno, String itemid) {
        // Unlike getPoin, a miss returns null rather than zero.
        BigDecimal result = null;
        DataRow lookupRow = new DataRow(dataset, new String[]{"redeemno", "itemid"});
        DataRow resultRow = new DataRow(dataset);
        lookupRow.setString("redeemno", redeemno);
        lookupRow.setString("itemid", itemid);
        if (dataset.lookup(lookupRow, resultRow, Locate.FIRST)) {
            result = resultRow.getBigDecimal("qty");
        }
        return result;
    }
    
    //cek apakah barang tersebut di ada redeem lain selain redeemno_except
    public String isItemExist(String itemid, String redeemno_except){
        // Stays null when no other active redeem lists this item.
        String result = null;
        DataRow lookupRow = new DataRow(dataset, new String[]{"itemid"});
        lookupRow.setString("itemid", itemid);
        // locate moves the shared dataset's current row, so it is left on the last match after
        // this method runs.
        if (dataset.locate(lookupRow, Locate.FIRST)) {
            String redeemno = dataset.getString("redeemno");
            if (!redeemno.equals(redeemno_except) 
                    && RedeemList.getInstance().isActive(redeemno)) {
                result = redeemno;
            }
            // Later matches overwrite result, so the last active match in redeemno order wins.
            // Example: item in R1, R2 and R3, all active, with R2 excepted, gives R3.
            while (dataset.locate(lookupRow, Locate.NEXT)) {
                redeemno = dataset.getString("redeemno");
                if (!redeemno.equals(redeemno_except) 
                    && RedeemList.getInstance().isActive(redeemno)) {
                    result = redeemno;    
                }
            }    
        }
        return result;
    }

}
