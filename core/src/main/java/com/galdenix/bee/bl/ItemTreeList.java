/*
 * Loads every itemid/prcvitemid pair from the item table into one cached dataset and answers
 * lookups in both directions: from an itemid to the prcvitemid on its first matching row, and from
 * a prcvitemid to the itemid. getInstance builds the shared instance once, calls Load to fill it
 * and registers it with InstanceMgr. doUpdate clears the static reference, so the next getInstance
 * builds and loads a fresh copy. parentRow and childRow keep the last searched key, and resultRow
 * receives the row found, so each lookup overwrites what the previous one left. When no row
 * matches, both getters return their argument unchanged.
 */
package com.galdenix.bee.bl;

import com.galdenix.bee.conf.InstanceMgr;
import com.galdenix.bee.dl.DM;
import com.borland.dx.dataset.DataRow;
import com.borland.dx.dataset.Locate;
import com.borland.dx.sql.dataset.QueryDataSet;
import com.borland.dx.sql.dataset.QueryDescriptor;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class ItemTreeList implements InstanceObserver{
    private static Logger logger = LoggerFactory.getLogger(ItemTreeList.class);
    /**
     * Shared instance. It is null until the first getInstance and again after doUpdate.
     */
    private static ItemTreeList singleton;
    private static final String LIST_QUERY =
            "SELECT itemid, prcvitemid" +
            " FROM item";
    /**
     * Holds all rows of LIST_QUERY. Load closes and reopens it when it is called again.
     */
    QueryDataSet listData = new QueryDataSet();
    /**
     * parentRow is a one-column key row for itemid, childRow is one for prcvitemid, and resultRow
     * has every column and receives the located row.
     */
    DataRow parentRow;
    DataRow childRow;
    DataRow resultRow;

    public static synchronized ItemTreeList getInstance() {
        if (singleton == null) {
            singleton = new ItemTreeList();
            // Loads before registering, so the instance has data before any caller receives it.
            singleton.Load();
            InstanceMgr.getInstance().addObserver(singleton);
        }
        return singleton;
    }

    public void Load() {
        // On a reload, the open dataset is closed before its query is replaced and reopened.
        if (listData.isOpen()) listData.close();
        listData.setQuery(new QueryDescriptor(DM.getDM().getDatabase(),
                LIST_QUERY));
        listData.open();
        // The key rows are rebuilt from the reopened dataset, so keys remembered from before a
        // reload are dropped.
        parentRow = new DataRow(listData, "itemid");
        childRow = new DataRow(listData, "prcvitemid");
        resultRow = new DataRow(listData);
    }

    /**
     * True when the key stored in childRow equals the argument, ignoring case. It is false for a
     * null argument or a null childRow.
     */
    private boolean isMatchLastChild(String childItemID) {
        boolean match = false;
        if (childRow != null && childItemID != null) {
            if (childRow.getString("prcvitemid").equalsIgnoreCase(childItemID)) {
                match = true;
            }
        }
        return match;
    }

    private boolean isMatchLastParent(String parentItemID) {
        boolean match = false;
        if (parentRow != null && parentItemID != null) {
            if (parentRow.getString("itemid").equalsIgnoreCase(parentItemID)) {
                match = true;
            }
        }
        return match;
    }

    /**
     * Finds the row whose itemid is the argument. If the key repeats the last one, the stored key
     * is searched again so resultRow is refilled.
     */
    private boolean lookupChild(String itemid) {
        boolean found = false;
        if (isMatchLastParent(itemid)) {
            found = listData.lookup(parentRow, resultRow, Locate.FIRST);
        } else {
            parentRow.setString("itemid", itemid);
            found = listData.lookup(parentRow, resultRow, Locate.FIRST);
        }

        return found;
    }

    /**
     * Mirrors lookupChild but searches the prcvitemid column. The key stays in childRow for the
     * next call.
     */
    private boolean lookupParent(String itemid) {
        boolean found = false;
        if (isMatchLastChild(itemid)) {
            found = listData.lookup(childRow, resultRow, Locate.FIRST);
        } else {
            childRow.setString("prcvitemid", itemid);
            found = listData.lookup(childRow, resultRow, Locate.FIRST);
        }
        return found;
    }

    /**
     * Given rows (A, B), getParentItemID("B") returns "A". getParentItemID("X") finds no row and
     * returns "X".
     */
    public String getParentItemID(String childItemID) {
        if (lookupParent(childItemID)) {
            return resultRow.getString("itemid");
        } else {
            return childItemID;
        }
    }

    /**
     * Given rows (A, B), getChildItemID("A") returns "B". When no row has that itemid, the
     * argument itself comes back.
     */
    public String getChildItemID(String parentItemID) {
        if (lookupChild(parentItemID)) {
            return resultRow.getString("prcvitemid");
        } else {
            return parentItemID;
        }
    }

    /**
     * Only drops the static reference. Anyone holding the old instance can still use it, and the
     * next getInstance creates and loads a new one.
     */
    public void doUpdate() {
        singleton = null;
    }
}
