/*
 * Holds the prcvitype lookup table of codes and descriptions as a lazily created, process-wide
 * instance. getInstance builds and loads it once, then registers it with InstanceMgr. When the
 * observer callback doUpdate runs, the cached instance is dropped, so the next getInstance builds
 * and loads a fresh copy.
 */
package com.galdenix.bee.bl;

import com.galdenix.bee.conf.InstanceMgr;
import com.galdenix.bee.dl.DM;
import com.galdenix.lib.dx.BTable;
import com.galdenix.lib.dx.Column;
import com.galdenix.lib.i18n.LocaleInstance;
import com.galdenix.lib.i18n.ResourceGetter;

import org.slf4j.LoggerFactory;

public class PRcvIType extends BTable implements InstanceObserver, ResourceGetter {
    private static org.slf4j.Logger logger = LoggerFactory.getLogger(PRcvIType.
            class);
    /**
     * Cached instance; null means the next getInstance call builds a new one.
     */
    private static PRcvIType me = null;

    LocaleInstance l = LocaleInstance.getInstance();

    public PRcvIType() {
        super(DM.getInstance(), "prcvitype", "prcvitype");

        Column[] cols = new Column[] {
                new Column("prcvitype",getResourcesBL("col.prcvitype"), com.borland.dx.dataset.Variant.STRING),
                    new Column("prcvitypedesc",getResourcesBL("col.prcvitypedesc"),
                   com.borland.dx.dataset.Variant.STRING)
        };
        createDataSet(cols);
        dataset.open();
    }

    /**
     * Synchronized, so concurrent first callers create only one instance. Load runs before the
     * instance is registered as an observer.
     */
    public static synchronized PRcvIType getInstance() {
        if (me == null) {
            me = new PRcvIType();
            me.Load();
            InstanceMgr.getInstance().addObserver(me);
        }
        return me;
    }

    @Override
    public void Load() {
        // Loads all rows with no filter, sorted by the inherited orderBy.
        super.Load(null, orderBy);
    }

    public void doUpdate() {
        // Callers that already hold the old instance keep its data; only later getInstance calls
        // trigger a reload.
        me = null;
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
