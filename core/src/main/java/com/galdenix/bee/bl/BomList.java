/*
 * Provides one shared, lazily built lookup over the bom table (id, name, type, product id, item
 * id, active) for finding BoMs by id or by item and product. getInstance creates the instance,
 * loads it and registers it with InstanceMgr; doUpdate drops the reference so the next getInstance
 * builds and loads a fresh one. Lookups by bomid go through find, while item-based lookups match
 * only active rows.
 */
package com.galdenix.bee.bl;

import com.galdenix.bee.conf.InstanceMgr;
import com.galdenix.lib.dx.BDM;
import com.galdenix.lib.dx.BQuerySimple;
import com.borland.dx.dataset.DataRow;
import com.borland.dx.dataset.Locate;

import org.slf4j.LoggerFactory;

/**
 * BoM List
 */
public class BomList extends BQuerySimple implements InstanceObserver {

    private static final org.slf4j.Logger logger = LoggerFactory.getLogger(BomList.class);
    private static BomList bom = null;
    /**
     * Key columns for the item-based lookups: item id, product id and the active flag.
     */
    private final String[] findColumns = new String[]{"itemid", "pid", "active"};

    public BomList() {
        super(BDM.getDefault(), "bom", "bomid", "bomid, bomname, bomtype, pid, itemid, active");
        try {
            // A failed load is only logged; the column widths below are still set.
            Load();
        } catch (Exception ex) {
            logger.error("", ex);    
        }
        getDataSet().getColumn("bomid").setWidth(5);
        getDataSet().getColumn("bomname").setWidth(13);
        getDataSet().getColumn("bomtype").setWidth(5);
        getDataSet().getColumn("itemid").setWidth(8);

    }

    /**
     * get bom name.
     * @param bomID 
     * @return the bom name as string
     */
    public String getDesc(String bomID) {
        return find("bomid", bomID, "bomname");
    }

    /**
     * Synchronized so that concurrent first calls build and register a single instance.
     */
    public static synchronized BomList getInstance() {
        if (bom == null) {
            bom = new BomList();
            try {
                bom.Load();
            } catch (Exception ex) {
                logger.error("", ex);
            }
            InstanceMgr.getInstance().addObserver(bom);
        }
        return bom;
    }

    /**
     * validate bomid
     * @param bomid
     * @return true if valid
     */
    public boolean isBoMValid(String bomid) {
        String bomname;
        bomname = find("bomid", bomid, "bomname");
        // A bomid counts as valid only when find returns a name, so a row whose bomname is null
        // counts as invalid.
        if (bomname != null) {
            return true;
        } else {
            return false;
        }

    }

    /**
     * True when an active row matches both the item id and the product id.
     */
    public boolean isBom(String itemid, String pid) {
        boolean flag;
        DataRow dataRow = new DataRow(getDataSet());
        DataRow lookupRow = new DataRow(getDataSet(), findColumns);
        lookupRow.setString("itemid", itemid);
        lookupRow.setBoolean("active", true);
        lookupRow.setString("pid", pid);
        flag = getDataSet().lookup(lookupRow, dataRow, Locate.FIRST);
        return flag;
    }

    public String getBoMID(String itemid) {
        // Passes an empty product id to the two-argument form.
        return getBoMID(itemid, "");
    }
    
    public String getBoMID(String itemid, String pid) {
        boolean flag;
        DataRow dataRow = new DataRow(getDataSet());
        DataRow lookupRow = new DataRow(getDataSet(), findColumns);
        lookupRow.setString("itemid", itemid);
        lookupRow.setString("pid", pid);
        lookupRow.setBoolean("active", true);
        // Returns the bomid of the first active row matching item and product, or null when none
        // matches.
        flag = getDataSet().lookup(lookupRow, dataRow, Locate.FIRST);
        if (flag) {
            return dataRow.getString("bomid");
        } else {
            return null;
        }
    }

    public String getItemID(String bomid) {
        return find("bomid", bomid, "itemid");
    }

    public String getBomName(String bomid) {
        return find("bomid", bomid, "bomname");
    }
    
    public String getBomPID(String bomid) {
        return find("bomid", bomid, "pid");
    }

    /**
     * used to update/reinitialize list/combo. called by InstanceMgr
     * <p>this method update by destroying old instance</p>
     */
    @Override
    public void doUpdate() {
        // Callers still holding the old instance keep its data; only later getInstance calls see a
        // reloaded list.
        bom = null;
    }
}
