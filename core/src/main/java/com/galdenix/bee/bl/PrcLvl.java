/*
 * Holds the price level table (prclvlid, prclvldesc, id) as one shared instance that is built on
 * first use and answers lookups from it. getInstance creates the table through BTableProvider,
 * loads every row ordered by prclvlid and registers it with InstanceMgr. doUpdate drops the shared
 * reference, so the next getInstance builds and loads a fresh copy. Lookups go through find,
 * mapping an id or a prclvlid to another column.
 */
package com.galdenix.bee.bl;

import com.galdenix.bee.bl.abstraction.Locatable;
import com.galdenix.bee.bl.function.DataSetFinder;
import com.galdenix.lib.dx.BDM;
import com.galdenix.lib.dx.BTable;
import com.galdenix.lib.dx.Column;
import com.galdenix.lib.dx.provider.BTableProvider;
import com.galdenix.lib.i18n.LocaleInstance;
import com.galdenix.lib.i18n.ResourceGetter;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Price level master keyed by prclvlid; Prc uses it to supply level descriptions and the list of
 * levels.
 */
public class PrcLvl extends BTable implements InstanceObserver, ResourceGetter, Locatable {

    private static final Logger LOGGER =
            LoggerFactory.getLogger(PrcLvl.class);
    /**
     * Shared instance; null until getInstance or setSingleton sets it, and null again after
     * doUpdate.
     */
    private static PrcLvl prclvl = null;
    private final LocaleInstance l = LocaleInstance.getInstance();

    public PrcLvl() {
        super(BDM.getDefault(), "prclvl", "prclvlid", "");
        initBTable();
    }

    private void initBTable() {
        Column[] cols = {
            new Column("prclvlid", getResourcesBL("col.prclvlid"),
            com.borland.dx.dataset.Variant.STRING),
            new Column("prclvldesc", getResourcesBL("col.prclvldesc"),
            com.borland.dx.dataset.Variant.STRING),
            new Column("id", "id", com.borland.dx.dataset.Variant.LONG)};

        // addAdditionalColumn may return a different array, and the data set is built from
        // whatever it returns.
        cols = addAdditionalColumn(cols);
        setOrderBy("prclvlid");
        createDataSet(cols);
        // The data set is opened here at construction, before any Load has run.
        dataset.open();
    }

    public static synchronized PrcLvl getInstance() {
        if (prclvl == null) {
            prclvl = BTableProvider.createTable(PrcLvl.class);
            // A failed load is only logged; the instance is still kept and registered, so later
            // calls get it as it stands.
            try {
                prclvl.Load();
            } catch (Exception ex) {
                LOGGER.error("", ex);
            }
            com.galdenix.bee.conf.InstanceMgr.getInstance().addObserver(prclvl);
        }
        return prclvl;
    }

    /**
     * Has no effect once an instance exists.
     */
    public static void setSingleton(PrcLvl Prclvl) {
        if (prclvl == null) {
            prclvl = Prclvl;
        }
    }

    public String getDesc(String ID) {
        return find("prclvlid", ID, "prclvldesc");
    }

    @Override
    public void Load() {
        // Loads with no filter, sorted by the orderBy that initBTable set to prclvlid.
        super.Load(null, orderBy);
    }

    @Override
    public void doUpdate() {
        // The next getInstance builds and loads a new table; code that still holds the old one
        // keeps using it.
        prclvl = null;
    }

    @Override
    public String getResourcesUI(String key) {
        return l.getMessageUI(PrcLvl.class, key);
    }

    @Override
    public String getResourcesBL(String key) {
        return l.getMessageBL(PrcLvl.class, key);
    }

    @Override
    public String getResourcesLib(String key) {
        return l.getMessageLib(PrcLvl.class, key);
    }

    /**
     * Maps the numeric id column to prclvlid.
     */
    public String getPrvLvlId(Long id) {
        // The id is wrapped in a LONG Variant so that it matches the type of the id column that
        // find searches.
        com.borland.dx.dataset.Variant longVar
                = new com.borland.dx.dataset.Variant(com.borland.dx.dataset.Variant.LONG);
        longVar.setLong(id);
        return find("id", longVar, "prclvlid");
    }

    public String getPrvLvlId(Long id, DataSetFinder finder) {
        com.borland.dx.dataset.Variant longVar
                = new com.borland.dx.dataset.Variant(com.borland.dx.dataset.Variant.LONG);
        longVar.setLong(id);
        String retval = find("id", longVar, "prclvlid");
        // Looks in the local table first; the finder is asked only when that lookup returns null.
        if (retval == null && finder != null) {
            retval = finder.find("id", longVar, "prclvlid");
        }
        return retval;
    }
}
