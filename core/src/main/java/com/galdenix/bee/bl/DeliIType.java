/*
 * Shared lookup of delivery item types, with a code and a description, ordered by code.
 * getInstance builds the single instance on first use, loads all rows and registers it with
 * InstanceMgr. doUpdate drops the cached reference so that the next getInstance builds and loads a
 * fresh copy.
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

public class DeliIType extends BTable implements InstanceObserver, ResourceGetter {

    private static Logger logger = LoggerFactory.getLogger(DeliIType.class);
    private static DeliIType me = null;
    LocaleInstance l = LocaleInstance.getInstance();

    public DeliIType() {

        super(DM.getInstance(), "deliitype", "deliitype");
        Column cols[] = {
            new Column("deliitype", getResourcesBL("col.deliitype"), Variant.STRING),
            new Column("deliitypedesc", getResourcesBL("col.deliitypedesc"), Variant.STRING),};

        setOrderBy("deliitype");
        createDataSet(cols);
        this.dataset.open();
    }

    public static synchronized DeliIType getInstance() {

        // Creation, loading and registration happen only while no cached instance exists, and
        // getInstance is synchronized so two callers cannot both build one.
        if (me == null) {
            me = new DeliIType();
            me.Load();
            InstanceMgr.getInstance().addObserver(me);
        }
        return me;
    }

    @Override
    public void Load() {
        // Loads every row, since no filter is given, in the order set by setOrderBy in the
        // constructor.
        super.Load(null, orderBy);
    }

    public void doUpdate() {
        // Only the static reference is cleared; code still holding the old object keeps its loaded
        // rows.
        me = null;
    }

    // implement ResourceGetter
    public String getResourcesUI(String key
    ) {
        return l.getMessageUI(this.getClass(), key);
    }

    public String getResourcesBL(String key
    ) {
        return l.getMessageBL(this.getClass(), key);
    }

    public String getResourcesLib(String key
    ) {
        return l.getMessageLib(this.getClass(), key);
    }
}
