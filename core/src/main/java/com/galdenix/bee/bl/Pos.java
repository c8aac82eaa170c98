/*
 * Keeps one shared, fully loaded copy of the pos table, which links each posid to a cashid and a
 * description. getInstance builds it, loads it and registers it with InstanceMgr; doUpdate drops
 * the reference so the next call rebuilds it. The lookups go through find, with posid as the key
 * column.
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

public class Pos extends BTable implements InstanceObserver,ResourceGetter {

    private static Logger logger = LoggerFactory.getLogger(Pos.class);
    
    private static Pos pos=null;
    LocaleInstance l = LocaleInstance.getInstance();
    public Pos() {
        super(DM.getDM(),"pos","posid");
        Column[] cols = {
            new Column("posid", getResourcesBL("col.posid"), Variant.STRING),
            new Column("cashid", getResourcesBL("col.cashid"), Variant.STRING),
            new Column("posdesc", getResourcesBL("col.posdesc"), Variant.STRING)
        };
        this.setOrderBy("posid");
        this.createDataSet(cols);
        dataset.open();
    }
    
    public static synchronized Pos getInstance(){
        if (pos==null) {
            pos =  new Pos();
            pos.Load();
            InstanceMgr.getInstance().addObserver(pos);
        }
        return pos;
    }

    
    @Override
    public void saveChanges() throws Exception {
        // Adds nothing to BTable's save; the override only delegates.
        super.saveChanges();
    }
    
    public String getCashID(String posid){
        return find("posid",posid,"cashid").toString();
    }
    
    public String getPosDesc(String posid){
        return find("posid",posid,"posdesc");
    }

    public boolean isExist(String posid){
        String id = find("posid",posid,"posid");
        // True only when find returns a non-empty value; both null and an empty string count as
        // absent.
        return id != null && id.length() > 0;
    }
    
    @Override
    public void Load() {
        // Loads all rows with no filter, ordered by posid.
        super.Load(null,orderBy);
    }

    public void doUpdate() {
        pos = null;
    }

    public String getResourcesUI(String key) {
        return l.getMessageUI(getClass(), key);
    }

    public String getResourcesBL(String key) {
        return l.getMessageBL(getClass(), key);
    }

    public String getResourcesLib(String key) {
        return l.getMessageLib(getClass(), key);
    }
    
}
