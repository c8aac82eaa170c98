/*
 * Provides the lookup table of cash types, keyed and sorted by cashtype, as one shared instance
 * that is created lazily. getInstance builds the table, loads its rows and registers it with
 * InstanceMgr. When doUpdate clears the static reference, the next getInstance call builds and
 * loads a new copy.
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

public class CashType extends BTable implements InstanceObserver,
    ResourceGetter {

    private static Logger logger = LoggerFactory.getLogger(CashType.class);
    private static CashType cashType = null;
    LocaleInstance l = LocaleInstance.getInstance();

    public CashType() {
        super(DM.getDM(), "cashtype", "cashtype");
        Column[] cols = new Column[2];
        cols[0] = new Column("cashtype", getResourcesBL("col.cashtype"), Variant.STRING);
        cols[1] = new Column("cashtypedesc",
                             getResourcesBL("col.cashtypedesc"), Variant.STRING);
        // The sort order is stored before the dataset is created; Load passes it to the base load
        // together with a null condition.
        setOrderBy("cashtype");
        super.createDataSet(cols);
        super.dataset.open();
    }

    /**
     * Synchronized, so two threads that call this first cannot each build and register their own
     * instance.
     */
    public synchronized static CashType getInstance() {
        if (cashType == null) {
            cashType = new CashType();
            cashType.Load();
            InstanceMgr.getInstance().addObserver(cashType);
        }
        return cashType;
    }

    public void Load() {
        super.Load(null, orderBy);
    }

    /**
     * Clears only the static reference; callers that still hold the old object keep using it.
     */
    public void doUpdate() {
        cashType = null;
    }

    public String getResourcesUI(String propertyName) {
        return l.getMessageUI(this.getClass(), propertyName);
    }

    public String getResourcesBL(String propertyName) {
        return l.getMessageBL(this.getClass(), propertyName);
    }

    public String getResourcesLib(String propertyName) {
        return l.getMessageLib(this.getClass(), propertyName);
    }

}
