/*
 * Exposes the evttype table as a code column and a description column, with one lazily built
 * shared instance. getInstance creates it, loads it and registers it with InstanceMgr. doUpdate
 * clears the reference so the next call reloads from the table.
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

public class EvtType extends BTable implements InstanceObserver, ResourceGetter {
    private static Logger logger = LoggerFactory.getLogger(EvtType.class);
    LocaleInstance localeInstance = LocaleInstance.getInstance();
    private static EvtType evtType = null;
    
    public EvtType() {
        // The table and its key column share the name evttype.
        super(DM.getDM(), "evttype", "evttype");
        Column[] cols = new Column[] {
            new Column("evttype", getResourcesBL("col.evttype"), Variant.STRING),
            new Column("evttypedesc", getResourcesBL("col.evttypedesc"), Variant.STRING)
        };
        createDataSet(cols);
        dataset.open();
    }
    
    /**
     * Synchronized so that concurrent first calls create and register only one instance.
     */
    public static synchronized EvtType getInstance() {
        if (evtType == null) {
            evtType = new EvtType();
            evtType.Load();
            InstanceMgr.getInstance().addObserver(evtType);
        }
        return evtType;
    }
    
    @Override
    public void doUpdate() {
        evtType = null;
    }
    
    @Override
    public String getResourcesUI(String key) {
        return localeInstance.getMessageUI(EvtType.this.getClass(), key);
    }

    @Override
    public String getResourcesBL(String key) {
        return localeInstance.getMessageBL(EvtType.this.getClass(), key);
    }

    @Override
    public String getResourcesLib(String key) {
        return localeInstance.getMessageLib(EvtType.this.getClass(), key);
    }
}
