/*
 * Wraps the ind table as one shared BTable with id, name, level and parent-id columns, loaded from
 * the database when first requested. getInstance builds, loads and registers it with InstanceMgr.
 * doUpdate discards it so the next request rebuilds it.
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

public class Ind extends BTable implements InstanceObserver, ResourceGetter {
    private static Logger logger = LoggerFactory.getLogger(Ind.class);
    LocaleInstance l = LocaleInstance.getInstance();
    
    private static Ind ind = null;
    
    public Ind() {
        super(DM.getDM(), "ind", "indid");
        
        Column[] cols = new Column[]{
        new Column("indid", getResourcesBL("col.indid"), Variant.STRING),
        new Column("indname", getResourcesBL("col.indname"), Variant.STRING),
        new Column("indlvl", getResourcesBL("col.indlvl"), Variant.SHORT),
        new Column("upindid", getResourcesBL("col.upindid"), Variant.STRING)          
        };
        
        createDataSet(cols);
        // Width and visibility are changed after createDataSet: the name column is set to 14 and 0
        // is passed to setVisible of upindid.
        cols[1].setWidth(14);
        cols[3].setVisible(0);
        
        dataset.open();
    }
    
    /**
     * The table is filled by Load before being registered, inside one synchronized check.
     */
    public static synchronized Ind getInstance(){
        if (ind == null){
            ind = new Ind();
            ind.Load();
            InstanceMgr.getInstance().addObserver(ind);
        }
        return ind;
    }
    
    @Override
    public void Load() {
        // No setOrderBy is called in this class, so Load passes whatever orderBy the base class
        // holds.
        super.Load(null, orderBy);
    }
    
    @Override
    public void doUpdate() {
        // The next getInstance constructs, loads and registers a new instance.
        ind = null;
    }
    
    @Override
    public String getResourcesUI(String key) {
        return l.getMessageUI(getClass(), key);
    }

    @Override
    public String getResourcesBL(String key) {
        return l.getMessageBL(getClass(), key);
    }

    @Override
    public String getResourcesLib(String key) {
        return l.getMessageLib(getClass(), key);
    }
}
