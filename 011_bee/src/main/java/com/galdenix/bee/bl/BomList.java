/*
 * Loads the bom table's bomid, bomname, bomtype, itemid, active and pid columns into one cached
 * dataset and answers lookups against it: name, item and pid by bomid, and the active BoM id for
 * an item and pid. getInstance builds the shared instance lazily, loads it and registers it with
 * InstanceMgr as an observer. doUpdate only clears the static reference, so the next getInstance
 * call builds and reloads a fresh instance while holders of the old one keep using it.
 */
package com.galdenix.bee.bl;

import com.galdenix.bee.conf.InstanceMgr;
import com.galdenix.bee.dl.DM;
import com.galdenix.lib.dx.BQuerySimple;

import org.slf4j.LoggerFactory;

public class BomList extends BQuerySimple implements InstanceObserver {

    private static org.slf4j.Logger logger
            = LoggerFactory.getLogger(BomList.class);

    /**
     * Shared instance handed out by getInstance; null until the first call and again after
     * doUpdate.
     */
    private static BomList bom = null;

    /**
     * Column set for the lookups. Its order and names must match what getBoMID fills in.
     */
    String[] findColumns = new String[]{"itemid", "pid", "active"};

    public BomList() {
        super(DM.getDM(), "bom", "bomid"
                , "bomid, bomname, bomtype, itemid, active, pid");

        // Columns are sized only after this Load, on the dataset it filled.
        Load();

        this.getDataSet().getColumn("bomid").setWidth(5);
        this.getDataSet().getColumn("bomname").setWidth(13);
        this.getDataSet().getColumn("bomtype").setWidth(5);
        this.getDataSet().getColumn("itemid").setWidth(8);
    }

    public String getDesc(String bomid) {
        return find("bomid", bomid, "bomname");
    }

    /**
     * Singleton Pattern
     */
    public static synchronized BomList getInstance() {
        // The method is synchronized, so two threads making the first call cannot both build and
        // register an instance.
        if (bom == null) {
            bom = new BomList();
            bom.Load();
            InstanceMgr.getInstance().addObserver(bom);
        }
        return bom;
    }

    /**
     * A bomid whose row has a null bomname is reported as invalid, the same as a bomid that has no
     * row.
     */
    public boolean isBoMValid(String bomid) {
        String bomname = this.find("bomid", bomid, "bomname");
        if (bomname != null) {
            return true;
        }
        return false;
    }

    /**
     * Lookup option 32 is passed as is. Only itemid and active are in the search row, so pid is
     * not matched.
     */
    public boolean isBom(String itemid) {
        com.borland.dx.dataset.DataRow dataRow = new com.borland.dx.dataset.DataRow(getDataSet());
        com.borland.dx.dataset.DataRow lookupRow = new com.borland.dx.dataset.DataRow(getDataSet(), new String[]{"itemid", "active"});
        lookupRow.setString("itemid", itemid);
        lookupRow.setBoolean("active", true);
        // Returns true when any active row has this itemid, whatever its pid.
        return getDataSet().lookup(lookupRow, dataRow, 32);
    }

    public String getBoMID(String itemid) {
        // Delegates with an empty pid, so only rows whose pid matches that value are found.
        return getBoMID(itemid, "");
    }

    /**
     * Fills a search row over itemid, pid and active=true and copies the first matching row into
     * dataRow; returns that row's bomid, or null when nothing matches.
     */
    public String getBoMID(String itemid, String pid) {
        com.borland.dx.dataset.DataRow dataRow = new com.borland.dx.dataset.DataRow(getDataSet());
        com.borland.dx.dataset.DataRow lookupRow = new com.borland.dx.dataset.DataRow(getDataSet(), findColumns);
        lookupRow.setString("itemid", itemid);
        lookupRow.setString("pid", pid);
        lookupRow.setBoolean("active", true);
        if (getDataSet().lookup(lookupRow, dataRow, 32)) {
            return dataRow.getString("bomid");
        } else {
            return null;
        }
    }

    public String getItemID(String bomid) {
        return this.find("bomid", bomid, "itemid");
    }

    public String getBomPID(String bomid) {
        return this.find("bomid", bomid, "pid");
    }

    @Override
    public void doUpdate() {
        bom = null;
    }
}
