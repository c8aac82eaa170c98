/*
 * Holds one shared in-memory copy of the pointruled table: the detail rows that list which
 * branches, brands, item groups or items each rule applies to. getInstance creates the instance on
 * first use, starts its load on a background thread, registers it with InstanceMgr, and waits for
 * the load to end before returning. doUpdate drops the instance so that the next getInstance
 * reloads. The check methods search for a rule number and a detail type, and report whether any of
 * the matching values equals a given id.
 */
package com.galdenix.bee.poinloyalti.bl.list;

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

/**
 * Class PoinRuleDList. Class ini digunakan untuk memeriksa kondisi pada
 * pointrule.
 *
 */
public class PoinRuleDList implements InstanceObserver, BThread {

    /**
     * One dataset and one cursor shared by every caller; isSuitable moves this cursor.
     */
    private final QueryDataSet dataset = new QueryDataSet();
    private static PoinRuleDList singleton;
    private Thread instanceThread;
    private static final Logger LOGGER = LoggerFactory.getLogger(PoinRuleDList.class);

    private PoinRuleDList() {
    }

    /**
     * Get an instance of this dataset. Method ini tidak akan melakukan load
     * dataset apabila dataset telah diload.
     *
     * @return PoinRuleDList
     */
    public static synchronized PoinRuleDList getInstance() {
        if (singleton == null) {
            singleton = new PoinRuleDList();
            singleton.Load();
            InstanceMgr.getInstance().addObserver(singleton);
        }

        // Spins until the loading thread ends, so the caller gets the dataset only after the
        // background load completes.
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
     * Reloads the dataset in the calling thread, so the count comes from the fresh load.
     */
    public int getRowCount() {
        loadingProcess();
        return dataset.getRowCount();
    }

    @Override
    public void doUpdate() {
        // Only the reference is cleared; the next getInstance builds and loads a fresh instance.
        singleton = null;
    }

    public void loadingProcess() {

        String sql = "SELECT * FROM pointruled "
                + "ORDER BY poinruleno, type, value ";
        // Closing before the query is replaced lets open run the new query and fill the dataset
        // with current rows.
        dataset.close();
        dataset.setQuery(new QueryDescriptor(BDM.getDefault().getDatabase(), sql));
        dataset.open();
    }

    @Override
    public void run() {
        loadingProcess();
    }

    public boolean isSuitable(String id, String poinruleno, String type) {
        boolean result = false;
        List<String> list = new ArrayList<String>();
        list.add("poinruleno");
        list.add("type");

        String[] array = new String[list.size()];
        list.toArray(array);

        // The lookup row holds only poinruleno and type, so locate matches on those two columns
        // and ignores value.
        DataRow lookupRow = new DataRow(this.getDataSet(), array);
        lookupRow.setString("poinruleno", poinruleno);
        lookupRow.setString("type", type);

        // locate moves the cursor, and getString reads value from that current row. Example: with
        // rows (R1, BRAND, A) and (R1, BRAND, B), checking id B fails on the first row and matches
        // on the NEXT step.
        if (getDataSet().locate(lookupRow, Locate.FIRST)) {
            String value = getDataSet().getString("value");
            if (checkValue(id, type, value)) {
                //match
                return true;
            }
            while (getDataSet().locate(lookupRow, Locate.NEXT)) {
                value = getDataSet().getString("value");
                if (checkValue(id, type, value)) {
                    //match
                    return true;
                }
            }

        }
        // False when no row has this rule number and type, or when none of their values equals id.
        return result;
    }

    private boolean checkValue(String id, String type, String value) {
        boolean val = false;
        // A null id or type never matches.
        if (id == null || type == null) {
            return val;
        }

        // Each of the four known types compares by exact string equality; any other type yields
        // false.
        if (type.equals("BRANCH")) {
            if (id.equals(value)) {
                val = true;
            }
        } else if (type.equals("BRAND")) {
            if (id.equals(value)) {
                val = true;
            }
        } else if (type.equals("ITEMGRP1")) {
            if (id.equals(value)) {
                val = true;
            }
        } else if (type.equals("ITEM")) {
            if (id.equals(value)) {
                val = true;
            }
        }
        return val;
    }

    public boolean checkBranch(String branchid, String poinruleno) {
        return isSuitable(branchid, poinruleno, "BRANCH");
    }

    public boolean checkBrand(String brandid, String poinruleno) {
        return isSuitable(brandid, poinruleno, "BRAND");
    }

    public boolean checkItgrp(String itgrpid, String poinruleno) {
        return isSuitable(itgrpid, poinruleno, "ITEMGRP1");
    }

    public boolean checkItem(String itgrpid, String poinruleno) {
        return isSuitable(itgrpid, poinruleno, "ITEM");
    }

}
