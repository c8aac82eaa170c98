/*
 * Holds salutation ids and names as a shared table ordered by id. getInstance builds and loads it
 * on the first call and registers it with InstanceMgr, and doUpdate clears the cache so that the
 * next call loads it afresh.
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

public class Salutation extends BTable implements InstanceObserver,ResourceGetter {
    private static final Logger logger = LoggerFactory.getLogger(Salutation.class);
    LocaleInstance l = LocaleInstance.getInstance();
    private static Salutation sal = null;
    public Salutation() {
        super(DM.getDM(),"sal","salid");
        Column [] cols = {
            new Column("salid",getResourcesBL("col.salid"),Variant.STRING),
            new Column("salname",getResourcesBL("col.salname"),Variant.STRING)
        };
        setOrderBy("salid");
        this.createDataSet(cols);
        cols[0].setWidth(8);
        dataset.open();
    }
    /**
     * Synchronized so that concurrent first calls create a single instance.
     */
    public static synchronized Salutation getInstance(){
        if(sal == null){
            sal = new Salutation();
            sal.Load();
            InstanceMgr.getInstance().addObserver(sal);
        }
        return sal;
    }

    @Override
    public void Load() {
       // Loads every row, with no filter, in salid order.
       super.Load(null, orderBy);
    }
    @Override
    public void doUpdate() {
        // Clears only the cached reference; earlier callers keep the old instance.
        sal = null;
    }

    @Override
    public String getResourcesUI(String key) {
        return l.getMessageUI(getClass(),key);
    }

    @Override
    public String getResourcesBL(String key) {
        return l.getMessageBL(getClass(),key);
    }

    @Override
    public String getResourcesLib(String key) {
        return l.getMessageLib(getClass(), key);
    }

}
