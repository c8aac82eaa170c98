/*
 * Wraps the item database table as a BTable with a localized column set, keeps one lazily loaded
 * shared instance, and translates between item ids, item codes and unit ids. The constructor
 * defines and opens the dataset. getInstance builds and loads it once and caches it until doUpdate
 * clears the cache. Lookups by numeric id go through the inherited find, optionally falling back
 * to a DataSetFinder, and getUnitId reads the three unit columns of the matching row.
 */
package com.galdenix.bee.bl;

import com.galdenix.bee.bl.abstraction.Locatable;
import com.galdenix.bee.bl.exception.PKExceptionFactory;
import com.galdenix.bee.bl.function.DataSetFinder;
import com.galdenix.lib.BHelp;
import com.galdenix.lib.dx.BDM;
import com.galdenix.lib.dx.BTable;
import com.galdenix.lib.dx.Column;
import com.galdenix.lib.dx.JBSQL;
import com.galdenix.lib.i18n.LocaleInstance;
import com.galdenix.lib.i18n.ResourceGetter;
import com.borland.dx.dataset.DataRow;
import com.borland.dx.dataset.Variant;

import org.openide.util.Exceptions;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Class yang merupakan representasi dari tabel item.
 * ResourceGetter diimplementasikan agar teks kolom dan pesan diambil dari
 * resource properties yang dapat diganti bahasanya (multi language).
 */
public class Item extends BTable implements ResourceGetter, InstanceObserver, Locatable {

    private static final Logger LOGGER = LoggerFactory.getLogger(Item.class);
    /**
     * Shared instance handed out by getInstance; filled lazily or by setSingleton, and reset to
     * null by doUpdate.
     */
    private static Item singleton;
    /**
     * Field initializers run before the constructor body, so l is already set when initBTable
     * fetches column captions through getResourcesBL.
     */
    @SuppressWarnings("FieldMayBeFinal")
    private final LocaleInstance l = LocaleInstance.getInstance();

    public Item() {
        // Binds to table item with itemid as key column, then builds the columns.
        super(BDM.getDefault(), "item", "itemid", "");
        initBTable();
    }

    private void initBTable() {
        Column[] cols = new Column[]{
            new Column("itemid", getResourcesBL("col.itemid"), 16),
            new Column("itemdesc", getResourcesBL("col.itemdesc"), 16),
            new Column("itemdesc2", getResourcesBL("col.itemdesc2"), 16),
            new Column("itgrpid", getResourcesBL("col.itgrpid"), 16),
            new Column("itgrp2id", getResourcesBL("col.itgrp2id"), 16),
            new Column("itgrp3id", getResourcesBL("col.itgrp3id"), 16),
            new Column("modelid", getResourcesBL("col.modelid"), 16),
            new Column("brandid", getResourcesBL("col.brandid"), 16),
            new Column("barcode", getResourcesBL("col.barcode"), 16),
            new Column("unit1", getResourcesBL("col.unit1"), 16),
            new Column("unit2", getResourcesBL("col.unit2"), 16),
            new Column("unit3", getResourcesBL("col.unit3"), 16),
            new Column("conv2", getResourcesBL("col.conv2"), 10),
            new Column("conv3", getResourcesBL("col.conv3"), 10),
            new Column("unitdesc", getResourcesBL("col.unitdesc"), 16),
            new Column("itemnote", getResourcesBL("col.itemnote"), 16),
            new Column("active", getResourcesBL("col.active"), 11),
            new Column("id", "id", 5),
            new Column("unit1id", "unit1id", 5),
            new Column("unit2id", "unit2id", 5),
            new Column("unit3id", "unit3id", 5),
            new Column("ispos", getResourcesBL("col.ispos"), 11),
            new Column("issale", getResourcesBL("col.issale"), 11),
            new Column("usepid", getResourcesBL("col.usepid"), 11),
            new Column("itemtype", getResourcesBL("col.itemtype"), 16)
        };

        // Extra columns are appended first, so the scale setting and hash map registration below
        // cover them too.
        cols = addAdditionalColumn(cols);
        BLUtil.setBigDecimalScale(cols);
        JBSQL.ColumnsToHashMap(cols);
        // The sort order is set before the dataset is created from the columns.
        setOrderBy("itemid");

        createDataSet(cols);
        // Opened at construction; getInstance still calls Load on the new instance afterwards.
        dataset.open();

    }

    /**
     * Installs an externally built instance only when none is cached; later calls are ignored
     * until doUpdate clears the cache.
     */
    public static void setSingleton(Item item) {
        if (singleton == null) {
            singleton = item;
        }
    }

    /**
     * Select * from item
     *
     * @return Item
     */
    public static synchronized Item getInstance() {
        // Synchronized, so concurrent first callers create and load a single instance. A Load
        // failure is only printed, and the instance stays cached anyway.
        if (null == singleton) {
            singleton = new Item();
            try {
                singleton.Load();
            } catch (Exception ex) {
                Exceptions.printStackTrace(ex);
            }
        }
        return singleton;
    }

    /**
     * Any failure from the inherited save is rethrown as the exception PKExceptionFactory builds
     * from the failure detail, the original cause and the localized ex.pk message.
     */
    @Override
    public void saveChanges() throws Exception {
        try {
            super.saveChanges();
        } catch (Exception ex) {
            throw PKExceptionFactory.INSTANCE.createException(BHelp.getExceptionDetail(ex), ex, getResourcesBL("ex.pk"));
        }
    }

    /**
     * Finds the row whose numeric id column equals id and returns its itemid, passing through
     * whatever find returns on a miss.
     */
    public String getItemId(Long id) {
        Variant longVar = new Variant(5);
        longVar.setLong(id);
        return find("id", longVar, "itemid");
    }
    
    /**
     * Searches this table first and asks finder only when that misses and a finder is given. For
     * example, id 7 absent locally but known to finder yields finder's itemid; with finder null, a
     * miss stays null.
     */
    public String getItemId(Long id, DataSetFinder finder) {
        Variant longVar = new Variant(5);
        longVar.setLong(id);
        String retval = find("id", longVar, "itemid");
        if (retval == null && finder != null) {
            retval = finder.find("id", longVar, "itemid");
        }
        return retval;
    }

    /**
     * Looks up the row whose itemid equals itemId and returns the unit id paired with the matching
     * unit name, checking unit3 before unit2 and otherwise falling back to unit1id. With unit1
     * PCS, unit2 BOX and unit3 CTN, unit BOX gives unit2id and unit KG gives unit1id. No matching
     * row gives null, and unit must not be null because equals is called on it.
     */
    public Long getUnitId(String itemId,String unit){
        DataRow lookupRow = new DataRow(dataset,"itemid");
        DataRow resultRow = new DataRow(dataset);
        lookupRow.setString("itemid", itemId);
        if(dataset.lookup(lookupRow, resultRow, 32)){
            if(unit.equals(resultRow.getString("unit3"))){
                return resultRow.getLong("unit3id");
            }else if(unit.equals(resultRow.getString("unit2"))){
                return resultRow.getLong("unit2id");
            }
            return resultRow.getLong("unit1id");
        }
        return null;
    }

    /**
     * Drops the cached instance, so the next getInstance builds and loads a fresh one.
     */
    @Override
    public void doUpdate() {
        singleton = null;
    }

    /**
     * The three getters resolve a key against the UI, BL or Lib messages registered for
     * Item.class.
     */
    @SuppressWarnings("deprecation")
    public String getResourcesUI(String key) {
        return l.getMessageUI(Item.class, key);
    }

    @SuppressWarnings("deprecation")
    public String getResourcesBL(String key) {
        return l.getMessageBL(Item.class, key);
    }

    @SuppressWarnings("deprecation")
    public String getResourcesLib(String key) {
        return l.getMessageLib(Item.class, key);
    }
}
