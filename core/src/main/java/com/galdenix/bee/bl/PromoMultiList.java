/*
 * Holds the promomulti table as a shared dataset loaded on a background thread. It answers which
 * values (items, branches, brands, item groups) are attached to a promo, either as a requirement
 * or as a deal. Creation, background loading, waiting in getInstance and reset through doUpdate
 * follow the same steps as the promo list. The check methods walk the dataset with locate, so they
 * move its current row.
 */
package com.galdenix.bee.bl;

import com.galdenix.bee.bl.promo.PromoConstants;
import com.galdenix.bee.conf.InstanceMgr;
import com.galdenix.lib.BThread;
import com.galdenix.lib.dx.BDM;
import com.galdenix.lib.dx.BQuerySimple;
import com.galdenix.lib.dx.Column;
import com.galdenix.lib.dx.JBHelp;
import com.borland.dx.dataset.DataRow;
import com.borland.dx.dataset.Locate;
import com.borland.dx.dataset.Variant;

import java.util.ArrayList;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class PromoMultiList extends BQuerySimple implements InstanceObserver, BThread, PromoConstants {

    private static PromoMultiList singleton;
    private Thread instanceThread;
    private static final Logger LOGGER = LoggerFactory.getLogger(PromoMultiList.class);

    public PromoMultiList() {
        // Binds to table "promomulti" with key column "id" and "*" as the column list.
        super(BDM.getDefault(), "promomulti", "id", "*");
        initTable();
    }

    /**
     * Synchronized and spins until the loader thread ends, so callers always get a fully loaded
     * instance; other callers block on the class lock meanwhile.
     */
    public static synchronized PromoMultiList getInstance() {
        if (singleton == null) {
            singleton = new PromoMultiList();
            singleton.Load();
            InstanceMgr.getInstance().addObserver(singleton);
        }
        // Wait until the background load has finished
        if (singleton.instanceThread != null) {
            while (singleton.instanceThread.isAlive()) {
            }
        }
        return singleton;
    }

    /**
     * Declares promoid, type, value and the isreq and isdeal flags; names are upper-cased before
     * the columns are attached.
     */
    private void initTable() {
        Column[] cols = new Column[]{
            new Column("promoid", "promoid", Variant.LONG),
            new Column("type", "type", Variant.STRING),
            new Column("value", "value", Variant.STRING),
            new Column("isreq", "isreq", Variant.BOOLEAN),
            new Column("isdeal", "isdeal", Variant.BOOLEAN),
            new Column("id", "id", Variant.LONG)
        };
        BLUtil.setDataPreferredOrdinal(cols);
        for (com.borland.dx.dataset.Column col : cols) {
            col.setColumnName(col.getColumnName().toUpperCase());
        }

        JBHelp.initColumns(this.dataset, cols, idNames, tableName);
    }

    @Override
    public void Load() {
        this.instanceThread = new Thread(this);
        this.instanceThread.start();
    }

    public int getRowCount() {
        // Triggers a reload and waits for it to finish before counting.
        Load();
        try {
            // Joins whatever thread the field holds when this line runs, which is normally the one
            // just started by Load.
            this.instanceThread.join();
        } catch (InterruptedException ex) {
            Thread.currentThread().interrupt();
        }
        return this.dataset.getRowCount();
    }

    @Override
    public void doUpdate() {
        if (singleton != null) {
            singleton = null;
        }
    }

    public void loadingProcess() {
        try {
            Load(null);
        } catch (Exception ex) {
            LOGGER.error("", ex);
        }
    }

    @Override
    public void run() {
        loadingProcess();
    }

    /**
     * Locates rows by promoid and type, plus isreq when isSyarat is set, or otherwise isdeal when
     * isDeal is set, then compares each match's value with id. For example, checkBranch("B1", 7L)
     * searches promoid 7, type BRANCH, isdeal true, and returns true on the first such row whose
     * value is "B1". The id must not be null.
     */
    public boolean isSuitable(String id, Long promoid, String type, boolean isSyarat, boolean isDeal) {
        boolean result = false;
        List<String> list = new ArrayList<String>();
        list.add("promoid"); //NOI18N
        list.add("type"); //NOI18N
        if (isSyarat) {
            list.add("isreq"); //NOI18N
        } else if (isDeal) {
            list.add("isdeal"); //NOI18N
        }

        String[] array = new String[list.size()];
        list.toArray(array);

        // Only the chosen columns take part in the locate, so an unset flag matches rows with
        // either value.
        DataRow lookupRow = new DataRow(getDataSet(), array);
        lookupRow.setLong("promoid", promoid); //NOI18N
        lookupRow.setString("type", type); //NOI18N
        if (isSyarat) {
            lookupRow.setBoolean("isreq", isSyarat); //NOI18N
        }
        if (isDeal) {
            lookupRow.setBoolean("isdeal", isDeal); //NOI18N
        }

        if (getDataSet().locate(lookupRow, Locate.FIRST)) {
            if (id.equals(getDataSet().getString("value"))) //NOI18N
            {
                return true;
            }
            // Locate.NEXT continues after the current match, so all rows with the same key are
            // tried in dataset order.
            while (getDataSet().locate(lookupRow, Locate.NEXT)) {
                if (id.equals(getDataSet().getString("value"))) //NOI18N
                {
                    return true;
                }
            }
        }
        // False when no row matches the key or no matching row has this value.
        return result;
    }

    public boolean checkSyaratItem(String itemid, Long promoid) {
        return isSuitable(itemid, promoid, "ITEM", true, false);
    }

    public boolean checkDealItem(String itemid, Long promoid) {
        return isSuitable(itemid, promoid, "ITEM", false, true);
    }

    public boolean checkBranch(String branchid, Long promoid) {
        // Branches are looked up with the deal flag, not the requirement flag.
        return isSuitable(branchid, promoid, "BRANCH", false, true);
    }

    public boolean checkBrand(String brandid, Long promoid) {
        return isSuitable(brandid, promoid, "BRAND", true, false);
    }

    public boolean checkItGrp(String itgrpid, Long promoid) {
        // Item groups are stored under type "ITEMGRP1".
        return isSuitable(itgrpid, promoid, "ITEMGRP1", true, false);
    }

    /**
     * All four columns are in the lookup, so both flags must match exactly. For example,
     * getItemTarget(7L) returns values of rows with promoid 7, type ITEM, isreq true and isdeal
     * false. The list is in dataset order and empty when nothing matches.
     */
    public List<String> getValue(Long promoid, String type, boolean isreq, boolean isdeal) {
        List<String> list = new ArrayList<String>();
        DataRow lookupRow = new DataRow(getDataSet(), new String[]{"promoid", "type", "isreq", "isdeal"}); //NOI18N
        lookupRow.setLong("promoid", promoid); //NOI18N
        lookupRow.setString("type", type); //NOI18N
        lookupRow.setBoolean("isreq", isreq); //NOI18N
        lookupRow.setBoolean("isdeal", isdeal); //NOI18N
        if (getDataSet().locate(lookupRow, Locate.FIRST)) {
            list.add(getDataSet().getString("value")); //NOI18N
            while (getDataSet().locate(lookupRow, Locate.NEXT)) {
                list.add(getDataSet().getString("value")); //NOI18N
            }
        }
        return list;
    }

    public List<String> getItemTarget(Long promoid) {
        return getValue(promoid, "ITEM", true, false);
    }

    public List<String> getItemDeal(Long promoid) {
        return getValue(promoid, "ITEM", false, true);
    }
}
