/*
 * Keeps a two-column table of cctype codes and their descriptions as one lazily created shared
 * instance. getInstance builds it through BTableProvider, loads it and registers it with
 * InstanceMgr; doUpdate clears the shared reference so the next getInstance builds and loads a new
 * one. Column labels come from LocaleInstance messages keyed by this class.
 */
package com.galdenix.bee.bl;

import com.galdenix.bee.conf.InstanceMgr;
import com.galdenix.lib.dx.BDM;
import com.galdenix.lib.dx.BTable;
import com.galdenix.lib.dx.Column;
import com.galdenix.lib.dx.provider.BTableProvider;
import com.galdenix.lib.i18n.LocaleInstance;
import com.galdenix.lib.i18n.ResourceGetter;
import com.borland.dx.dataset.Variant;

import org.slf4j.LoggerFactory;

public class CCType extends BTable implements InstanceObserver, ResourceGetter {

    private static org.slf4j.Logger logger = LoggerFactory.getLogger(CCType.class);
    private LocaleInstance l = LocaleInstance.getInstance();
    private static CCType cctype;

    public CCType() {
        super(BDM.getDefault(), "cctype", "cctype");
        // This runs after super() returns, so the field l is already set when getResourcesBL
        // builds the column labels.
        initBTable();
    }

    private void initBTable() {
        Column[] cols = {
            // create column with name and labelname
            new Column("cctype", getResourcesBL("col.cctype"), Variant.STRING), //0
            new Column("cctypedesc", getResourcesBL("col.cctypedesc"), Variant.STRING), //1
        };
        createDataSet(cols);
        dataset.open();
    }

    public static synchronized CCType getInstance() {
        if (cctype == null) {
            cctype = BTableProvider.createTable(CCType.class);
            try {
                // A load failure is only logged, so the table is still registered, cached and
                // returned, possibly empty.
                cctype.Load();
            }
            catch (Exception ex) {
                logger.error("", ex);
            }
            InstanceMgr.getInstance().addObserver(cctype);
        }
        return cctype;
    }

    public String getCCTypeDesc(String id) {
        return find("cctype", id, "cctypedesc");
    }

    /**
     * overide if you want to use InstanceMgr
     */
    public void doUpdate() {
        // Callers already holding the old table keep using it; only later getInstance calls get a
        // rebuilt, reloaded one.
        cctype = null;
    }

    public String getResourcesUI(String key) {
        return this.l.getMessageUI(CCType.class, key);
    }

    public String getResourcesBL(String key) {
        return this.l.getMessageBL(CCType.class, key);
    }

    public String getResourcesLib(String key) {
        return this.l.getMessageLib(CCType.class, key);
    }
}
