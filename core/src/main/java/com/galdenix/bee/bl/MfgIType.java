/*
 * Holds the mfgitype lookup table, with its code and description columns, as one shared instance
 * sorted by code. getInstance creates it, loads it and registers it with InstanceMgr once.
 * doUpdate clears the reference, so the following getInstance call builds and loads a fresh copy.
 */
package com.galdenix.bee.bl;

import com.galdenix.bee.conf.InstanceMgr;
import com.galdenix.bee.dl.DM;
import com.galdenix.lib.dx.BTable;
import com.galdenix.lib.dx.Column;
import com.galdenix.lib.i18n.LocaleInstance;
import com.galdenix.lib.i18n.ResourceGetter;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class MfgIType extends BTable implements InstanceObserver, ResourceGetter{

    private static Logger logger = LoggerFactory.getLogger(MfgIType.class);
    LocaleInstance l = LocaleInstance.getInstance();
    private static MfgIType me = null;
    
    public MfgIType() {
        super(DM.getInstance(), "mfgitype", "mfgitype");
        Column[] cols = new Column[]{
            new Column("mfgitype", getResourcesBL("col.mfgitype"), com.borland.dx.dataset.Variant.STRING),
            new Column("mfgitypedesc", getResourcesBL("col.mfgitypedesc"), com.borland.dx.dataset.Variant.STRING)
        };
        
        // The sort column is set before createDataSet, and the Load override reads it back as
        // orderBy.
        setOrderBy("mfgitype");
        createDataSet(cols);
        dataset.open();
    }

    public static synchronized MfgIType getInstance() {
        if (me == null) {
            me = new MfgIType();
            me.Load();
            InstanceMgr.getInstance().addObserver(me);
        }
        return me;
    }
    
    @Override
    public void Load() {
        // Loads with a null first argument and the stored orderBy, so every load, including the
        // one in getInstance, returns rows sorted by mfgitype.
        super.Load(null, orderBy);
    } 

    @Override
    public void doUpdate() {
        // Only the static reference is cleared; the next getInstance call creates, loads and
        // registers a new instance.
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
    public String getResourcesLib(String key){
        return l.getMessageLib(this.getClass(), key);
    }
}
