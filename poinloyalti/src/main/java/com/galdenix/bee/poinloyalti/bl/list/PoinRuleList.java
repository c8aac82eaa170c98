/*
 * Holds one shared in-memory copy of the pointrule table, the rule header rows, and answers
 * single-field questions about a rule by its number. Loading and lifetime work as in
 * PoinRuleDList: getInstance creates the instance, loads it on a background thread, registers it
 * with InstanceMgr and waits for the load, and doUpdate drops the instance so that the next call
 * reloads. The sort order puts lower priority values and more specific targets first. That order
 * decides the order of PoinLoyaltiList's pools and which row each lookup finds first.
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

import java.math.BigDecimal;

/**
 * Class PoinRuleList. Class ini digunakan untuk mengambil data dari poin rule.
 *
 */
public class PoinRuleList implements InstanceObserver, BThread {

    /**
     * One dataset shared by every caller, including PoinRuleHelper and PoinLoyaltiList.
     */
    private final QueryDataSet dataset = new QueryDataSet();
    private static PoinRuleList singleton = null;
    private Thread instanceThread;

    /**
     * Get an instance of this dataset. Method ini tidak akan melakukan load
     * dataset apabila dataset telah diload.
     *
     * @return PoinRuleList
     */
    public static synchronized PoinRuleList getInstance() {
        if (singleton == null) {
            singleton = new PoinRuleList();
            singleton.Load();
            InstanceMgr.getInstance().addObserver(singleton);
        }

        if (singleton.instanceThread != null) {
            // Spins until the load thread ends, so the dataset is open and filled before it is
            // returned.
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
        singleton = null;
    }

    /**
     * Method ini akan load query dari dataset.
     */
    public void loadingProcess() {

        String sql = "SELECT * FROM pointrule "
                + "ORDER BY priority, istargetitem desc, istargetitemgrp1 desc, istargetbrand desc, istargetallitem desc, poinruleno";
        dataset.close();
        dataset.setQuery(new QueryDescriptor(BDM.getDefault().getDatabase(), sql));
        dataset.open();
    }

    @Override
    public void run() {
        loadingProcess();
    }

    public Short getPriority(String poinruleno) {
        DataRow lookupRow = new DataRow(dataset, new String[]{"poinruleno"});
        DataRow resultRow = new DataRow(dataset);
        lookupRow.setString("poinruleno", poinruleno);
        // Each getter reads the first row with the rule number in that order, and returns null
        // when there is none, except isMultiple.
        if (dataset.lookup(lookupRow, resultRow, Locate.FIRST)) {
            return resultRow.getShort("priority");
        }

        return null;
    }

    public String getPoinType(String poinruleno) {
        DataRow lookupRow = new DataRow(dataset, new String[]{"poinruleno"});
        DataRow resultRow = new DataRow(dataset);
        lookupRow.setString("poinruleno", poinruleno);
        if (dataset.lookup(lookupRow, resultRow, Locate.FIRST)) {
            return resultRow.getString("pointype_code");
        }

        return null;
    }

    public BigDecimal getQtyPoin(String poinruleno) {
        DataRow lookupRow = new DataRow(dataset, new String[]{"poinruleno"});
        DataRow resultRow = new DataRow(dataset);
        lookupRow.setString("poinruleno", poinruleno);
        if (dataset.lookup(lookupRow, resultRow, Locate.FIRST)) {
            return resultRow.getBigDecimal("qtypoin");
        }

        return null;
    }

    public Boolean isMultiple(String poinruleno) {
        DataRow lookupRow = new DataRow(dataset, new String[]{"poinruleno"});
        DataRow resultRow = new DataRow(dataset);
        lookupRow.setString("poinruleno", poinruleno);
        if (dataset.lookup(lookupRow, resultRow, Locate.FIRST)) {
            return resultRow.getBoolean("ismultiple");
        }

        // An unknown rule reads as not multiple, never as null, so the == true test in getRulePoin
        // can unbox the result.
        return false;
    }

    public Integer getLevel(String poinruleno) {
        DataRow lookupRow = new DataRow(dataset, new String[]{"poinruleno"});
        DataRow resultRow = new DataRow(dataset);
        lookupRow.setString("poinruleno", poinruleno);
        Integer level = null;
        if (dataset.lookup(lookupRow, resultRow, Locate.FIRST)) {
            // Levels rank by specificity, and the first flag that matches wins: 1 item, 2 item
            // group with brand, 3 item group, 4 brand, 5 all items. Example: a row with both
            // istargetitem and istargetbrand set is level 1.
            if (resultRow.getBoolean("istargetitem")) {
                level = 1;
            } else if (resultRow.getBoolean("istargetitemgrp1") && resultRow.getBoolean("istargetbrand")) {
                level = 2;
            } else if (resultRow.getBoolean("istargetitemgrp1")) {
                level = 3;
            } else if (resultRow.getBoolean("istargetbrand")) {
                level = 4;
            } else if (resultRow.getBoolean("istargetallitem")) {
                level = 5;
            }
        }

        // Null when the rule is missing or when no target flag is set.
        return level;
    }

    public BigDecimal getAmount(String poinruleno) {
        DataRow lookupRow = new DataRow(dataset, new String[]{"poinruleno"});
        DataRow resultRow = new DataRow(dataset);
        lookupRow.setString("poinruleno", poinruleno);
        if (dataset.lookup(lookupRow, resultRow, Locate.FIRST)) {
            return resultRow.getBigDecimal("amount");
        }

        return null;
    }

    public BigDecimal getMinAmt(String poinruleno) {
        DataRow lookupRow = new DataRow(dataset, new String[]{"poinruleno"});
        DataRow resultRow = new DataRow(dataset);
        lookupRow.setString("poinruleno", poinruleno);
        if (dataset.lookup(lookupRow, resultRow, Locate.FIRST)) {
            return resultRow.getBigDecimal("minamt");
        }

        return null;
    }
}
