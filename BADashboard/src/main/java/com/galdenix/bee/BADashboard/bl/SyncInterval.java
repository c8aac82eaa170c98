/*
 * A table wrapper over syncinterval, keyed by intervalid, that exposes its rows through one
 * cached, loaded instance. The constructor defines the columns and opens the dataset. getInstance
 * builds the table through BTableProvider and loads it once, and doUpdate drops the cache so the
 * next getInstance builds a fresh one. The resource getters look up locale messages keyed by this
 * class.
 */
package com.galdenix.bee.BADashboard.bl;

import com.borland.dx.dataset.Variant;
import com.galdenix.lib.dx.BDM;
import com.galdenix.lib.dx.BTable;
import com.galdenix.lib.dx.Column;
import com.galdenix.lib.dx.provider.BTableProvider;
import com.galdenix.lib.i18n.LocaleInstance;
import com.galdenix.lib.i18n.ResourceGetter;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class SyncInterval extends BTable implements ResourceGetter {
    
    private static final Logger logger = LoggerFactory.getLogger(SyncInterval.class);
    /**
     * Locale source used by the three resource getters.
     */
    private final LocaleInstance l = LocaleInstance.getInstance();
    private static SyncInterval interval = null;

    public SyncInterval() {
        super(BDM.getDefault(), "syncinterval", "intervalid");
        initBTable();
    }
    
    private void initBTable() {
        Column[] cols = new Column[2];
        cols[0] = new Column("intervalid", "intervalid", Variant.STRING);
        cols[1] = new Column("intervalname", "intervalname", Variant.STRING);
        // Any extra columns from addAdditionalColumn are merged in before the dataset is created
        // from the array.
        cols = addAdditionalColumn(cols);
        
        createDataSet(cols);
        setOrderBy("intervalid");
        
        dataset.open();
    }
    
    /**
     * Synchronized, so concurrent first calls create and load only one table.
     */
    public static synchronized SyncInterval getInstance() {
        if (interval == null) {
            SyncInterval table = BTableProvider.createTable(SyncInterval.class);
            try {
                table.Load();
                interval = table;
            } catch (Exception ex) {
                // A failed Load is logged; the instance is returned to this caller but not cached,
                // so the next getInstance creates and loads a new table.
                logger.error("", ex);
                return table;
            }
        }
        return interval;
    }
    
    /**
     * Clears only the cache, so objects already handed out are unchanged; the next getInstance
     * creates and loads a new table.
     */
    public void doUpdate() {
        interval = null;
    }
    
     @Override
    public String getResourcesUI(String key) {
        return l.getMessageUI(this.getClass(), key);
    }

    @Override
    public String getResourcesBL(String key) {
        return l.getMessageBL(this.getClass(), key);
    }

    @Override
    public String getResourcesLib(String key) {
        return l.getMessageLib(this.getClass(), key);
    }
    
}
