/*
 * Shared lookup of the depr table, with an id and a name per row, created lazily and registered
 * with InstanceMgr. Unlike the other lookups here it sets no order and does not override Load, so
 * getInstance uses the inherited Load. doUpdate clears the cached instance so the next call
 * rebuilds it.
 */
package com.galdenix.bee.bl;

import com.galdenix.bee.conf.InstanceMgr;
import com.galdenix.bee.dl.DM;
import com.galdenix.lib.dx.BTable;
import com.galdenix.lib.dx.Column;
import com.galdenix.lib.i18n.LocaleInstance;
import com.galdenix.lib.i18n.ResourceGetter;
import com.borland.dx.dataset.Variant;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class Depr extends BTable implements InstanceObserver, ResourceGetter{

    private static Logger logger = LoggerFactory.getLogger(Depr.class);
    LocaleInstance l = LocaleInstance.getInstance();


    private static Depr depr = null;

    public Depr() {
        super(DM.getInstance(), "depr", "deprid");
        Column cols[] = {
            new Column("deprid", getResourcesBL("col.deprid"), Variant.STRING),
            new Column("deprname", getResourcesBL("col.deprname"), Variant.STRING)
        };
        createDataSet(cols);
        dataset.open();
    }

    /**
     * Synchronized, so only one instance is built, loaded and registered even when several threads
     * call it at once.
     */
    public static synchronized Depr getInstance() {
        if (depr == null) {
            depr = new Depr();
            depr.Load();
            InstanceMgr.getInstance().addObserver(depr);
        }
        return depr;
    }

    public void doUpdate() {
        // Holders of the old object keep it; only later getInstance calls get a fresh load.
        depr = null;
    }

    //implement ResourceGetter
    public String getResourcesUI(String key) {
        return l.getMessageUI(this.getClass(), key);
    }

    public String getResourcesBL(String key) {
        return l.getMessageBL(this.getClass(), key);
    }

    public String getResourcesLib(String key) {
        return l.getMessageLib(this.getClass(), key);
    }
}
