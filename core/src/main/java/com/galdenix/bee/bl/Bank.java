/*
 * Keeps the bank list as a shared table read from the bank table in bankid order, with column
 * captions taken from localized resources. getInstance builds and loads it on the first call and
 * registers it with InstanceMgr. doUpdate drops it, so the next call loads a fresh copy.
 */
package com.galdenix.bee.bl;

import com.galdenix.bee.conf.InstanceMgr;
import com.galdenix.bee.dl.DM;
import com.galdenix.lib.dx.BTable;
import com.galdenix.lib.dx.Column;
import com.galdenix.lib.i18n.LocaleInstance;
import com.galdenix.lib.i18n.ResourceGetter;
import com.borland.dx.dataset.Variant;

import org.slf4j.LoggerFactory;

public class Bank extends BTable implements InstanceObserver, ResourceGetter {
    private static org.slf4j.Logger logger = LoggerFactory.getLogger(Bank.class);
    
    private static Bank bank = null;
    LocaleInstance l = LocaleInstance.getInstance();

    public Bank() {
        super(DM.getDM(), "bank", "bankid");
        // getResourcesBL can be called here because field initializers, including l, run after
        // super and before this body.
        Column[] cols = {new Column("bankid", getResourcesBL("col.bankid"), Variant.STRING),
                         new Column("bankname", getResourcesBL("col.bankname"), Variant.STRING)
        };
        this.setOrderBy("bankid");
        this. createDataSet(cols);
        this.dataset.open();
    }

    public static synchronized Bank getInstance() {
        if (bank == null) {
            bank = new Bank();
            bank.Load();
            InstanceMgr.getInstance().addObserver(bank);
        }

        return bank;
    }

    @Override
    public void Load(){
        // Passes null as the first argument and the orderBy set in the constructor.
        super.Load(null, orderBy);
    }

    public void doUpdate() {
        bank = null;
    }

    public String getResourcesUI(String key) {
      // Each lookup passes this class and the key to l.
      return l.getMessageUI(this.getClass(), key);
    }

    public String getResourcesBL(String key) {
        return l.getMessageBL(this.getClass(), key);
    }

    public String getResourcesLib(String key) {
        return l.getMessageLib(this.getClass(), key);
    }
}
