/*
 * Wraps the itembranch table, which pairs an itemid with a branchid under a numeric id key, and
 * hands out a lazily loaded shared instance that doUpdate discards.
 */
package com.galdenix.bee.bl;

import com.galdenix.bee.bl.abstraction.FindIdAble;
import com.galdenix.bee.bl.abstraction.Locatable;
import com.galdenix.lib.dx.BDM;
import com.galdenix.lib.dx.BTable;
import com.galdenix.lib.dx.Column;
import com.galdenix.lib.i18n.LocaleInstance;
import com.galdenix.lib.i18n.ResourceGetter;
import com.borland.dx.dataset.Variant;

import org.openide.util.Exceptions;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class ItemBranch extends BTable implements InstanceObserver, ResourceGetter, FindIdAble, Locatable {

    /**
     * Initialized before the constructor body, so initTable can fetch captions through it.
     */
    private final LocaleInstance l = LocaleInstance.getInstance();
    private static final Logger LOGGER = LoggerFactory.getLogger(ItemBranch.class);
    private static ItemBranch singleton;

    public ItemBranch() {
        // Unlike the item and itgrp3 tables, this one is keyed by its numeric id column.
        super(BDM.getDefault(), "itembranch", "id", "");

        initTable();
    }

    private void initTable() {
        // Captions for itemid and branchid are fetched with bare keys, without the col. prefix the
        // other tables use.
        Column[] cols = new Column[]{
            new Column("id", "id", Variant.LONG),
            new Column("itemid", getResourcesBL("itemid"), Variant.STRING),
            new Column("branchid", getResourcesBL("branchid"), Variant.STRING)};

        cols = addAdditionalColumn(cols);

        setOrderBy("id");

        createDataSet(cols);
        dataset.open();
    }

    /**
     * Synchronized, so only one caller at a time can create and load the instance.
     */
    public static synchronized ItemBranch getInstance() {
        if (singleton == null) {
            singleton = new ItemBranch();
            try {
                // Load failures are printed; the possibly empty table is returned but not cached.
                singleton.Load();
            } catch (Exception ex) {
                Exceptions.printStackTrace(ex);
                ItemBranch failed = singleton;
                // With the field cleared, the next call runs the load again instead of reusing
                // this instance.
                singleton = null;
                return failed;
            }
        }
        return singleton;
    }

    /**
     * Dropping the reference makes the next getInstance build and load a fresh table.
     */
    @Override
    public void doUpdate() {
        singleton = null;
    }

    /**
     * Each getter resolves a key against the UI, BL or Lib messages registered for
     * ItemBranch.class.
     */
    @SuppressWarnings("deprecation")
    public String getResourcesUI(String key) {
        return l.getMessageUI(ItemBranch.class, key);
    }

    @SuppressWarnings("deprecation")
    public String getResourcesBL(String key) {
        return l.getMessageBL(ItemBranch.class, key);
    }

    @SuppressWarnings("deprecation")
    public String getResourcesLib(String key) {
        return l.getMessageLib(ItemBranch.class, key);
    }

}
