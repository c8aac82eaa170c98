/*
 * Wraps the brand table, keyed by brandid and ordered by brandname, as one shared loaded instance.
 * getInstance creates it through BTableProvider, loads it and registers it with InstanceMgr. When
 * that manager calls doUpdate, the cached instance is dropped, so the next getInstance builds and
 * loads a fresh one. Lookups translate between brandid, brandname and the numeric id, and saves
 * wrap any failure as a primary-key style exception.
 */
package com.galdenix.bee.bl;

import com.galdenix.bee.bl.abstraction.Locatable;
import com.galdenix.bee.bl.exception.PKExceptionFactory;
import com.galdenix.bee.bl.function.DataSetFinder;
import com.galdenix.lib.BHelp;
import com.galdenix.lib.dx.BDM;
import com.galdenix.lib.dx.BTable;
import com.galdenix.lib.dx.Column;
import com.galdenix.lib.dx.provider.BTableProvider;
import com.galdenix.lib.i18n.LocaleInstance;
import com.galdenix.lib.i18n.ResourceGetter;
import com.borland.dx.dataset.Variant;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Representasi tabel Brand
 */
public class Brand extends BTable implements InstanceObserver, ResourceGetter, Locatable{
    private static final Logger LOGGER = LoggerFactory.getLogger(Brand.class);
    private static Brand singleton = null;
    private final LocaleInstance l = LocaleInstance.getInstance();

    public Brand() {
        super(BDM.getDefault(), "brand", "brandid", "");
        initBTable();
    }

    private void initBTable(){
        Column[] cols = new Column[]{
            new Column("brandid", getResourcesBL("col.brandid"), Variant.STRING),
            new Column("brandname", getResourcesBL("col.brandname"), Variant.STRING),
            new Column("id", "id", Variant.LONG),
            new Column("active", "active", Variant.BOOLEAN)
        };
        cols = addAdditionalColumn(cols);
        createDataSet(cols);
        // Load passes this stored order to the parent load, so rows come back sorted by name.
        setOrderBy("brandname");
        dataset.open();
    }

    public static void setSingleton(Brand brand) {
        if(singleton==null){
            singleton = brand;
        }
    }

    public static synchronized Brand getInstance(){
        if (singleton == null) {
            singleton = BTableProvider.createTable(Brand.class);
            try {
                // A failed load is logged, but the instance is still cached and registered, so
                // later calls return it without retrying.
                singleton.Load();
            } catch (Exception ex) {
                LOGGER.error("", ex);
            }
            com.galdenix.bee.conf.InstanceMgr.getInstance().addObserver(singleton);
        }
        return singleton;
    }

    public String getBrandName(String id){
        return find("brandid", id, "brandname");
    }

    /**
     * Searches any column the caller names for value and returns the brandid of the match.
     */
    public String getBrandCode(String fieldname, String value){
        return find(fieldname, value, "brandid");
    }

    @Override
    public void Load() {
        super.Load(null,orderBy);
    }

    @Override
    public void saveChanges() throws Exception {
        try {
            super.saveChanges();
        } catch (Exception ex) {
            // Every failure from the parent save, whatever its cause, is rethrown through
            // PKExceptionFactory with the ex.pk message and the original as its cause.
            throw PKExceptionFactory.INSTANCE.createException(BHelp.getExceptionDetail(ex), ex, getResourcesBL("ex.pk"));
        }
    }

    @Override
    public void doUpdate() {
        // Clears only the static cache; callers already holding the old instance keep using it.
        singleton = null;
    }

    @Override
    public String getResourcesUI(String key) {
        return l.getMessageUI(Brand.class, key);
    }

    @Override
    public String getResourcesBL(String key) {
        return l.getMessageBL(Brand.class, key);
    }

    @Override
    public String getResourcesLib(String key) {
        return l.getMessageLib(Brand.class, key);
    }

    /**
     * 
     * @param id Long
     * @return String
     */
    public String getBrandId(Long id){
        Variant longVar = new Variant(Variant.LONG);
        longVar.setLong(id);
        return find("id", longVar, "brandid");
    }

    /**
     *
     * @param id Long
     * @param finder DataSetFinder
     * @return String
     */
    public String getBrandId(Long id, DataSetFinder finder){
        // The id is wrapped in a LONG Variant to match the type of the id column.
        Variant longVar = new Variant(Variant.LONG);
        longVar.setLong(id);
        String retval = find("id", longVar, "brandid");
        // The finder is consulted only when this table has no match, for example a brand id absent
        // from the loaded rows; with a null finder the result stays null.
        if (retval==null && finder!=null) {
            retval = finder.find("id", longVar, "brandid");
        }
        return retval;
    }

}
