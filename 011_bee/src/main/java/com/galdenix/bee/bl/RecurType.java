package com.galdenix.bee.bl;

import com.galdenix.bee.conf.InstanceMgr;
import com.galdenix.bee.dl.DM;
import com.galdenix.lib.dx.BTable;
import com.galdenix.lib.dx.Column;
import com.galdenix.lib.i18n.LocaleInstance;
import com.galdenix.lib.i18n.ResourceGetter;

import org.slf4j.LoggerFactory;

/**
 * Cached recurrence-type table without an order-by setting. doUpdate drops the cache.
 */
public class RecurType extends BTable implements InstanceObserver, ResourceGetter {
    private static org.slf4j.Logger logger = LoggerFactory.getLogger(RecurType.class);

    private static RecurType me = null;

    LocaleInstance l = LocaleInstance.getInstance();

    public RecurType() {
        super(DM.getInstance(), "recurtype", "recurtype");
        Column[] cols = {
            new Column("recurtype",
                                                  getResourcesBL("col.recurtype"),
                                                  16),
                new Column("recurtypedesc",
                                           getResourcesBL("col.recurtypedesc"),
                                           16)
        };
        createDataSet(cols);
        dataset.open();
    }

    /**
     * Lazily builds, loads and registers the instance. Synchronized so two threads do not create
     * two of them.
     */
    public static synchronized RecurType getInstance() {
        if (me == null) {
            me = new RecurType();
            me.Load();
            InstanceMgr.getInstance().addObserver(me);
        }
        return me;
    }

    /**
     * The next getInstance call rebuilds the instance and loads the table again.
     */
    public void doUpdate() {
        me = null;
    }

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
