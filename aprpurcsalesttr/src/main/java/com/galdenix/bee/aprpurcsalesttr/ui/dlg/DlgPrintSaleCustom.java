/*
 * Wraps the sales print dialog as a lazily created shared instance that also satisfies
 * PrintSaleForm. The inherited DlgPrintSale must supply most interface methods, since only three
 * are declared here.
 */
package com.galdenix.bee.aprpurcsalesttr.ui.dlg;

import com.galdenix.bee.aprpurcsalesttr.ui.abstraction.PrintSaleForm;
import com.galdenix.bee.conf.InstanceMgr;
import com.galdenix.bee.ui.DlgPrintSale;
import com.galdenix.lib.i18n.LocaleInstance;

public class DlgPrintSaleCustom extends DlgPrintSale implements PrintSaleForm {
    private static DlgPrintSaleCustom singleton = null;
    

    public static synchronized DlgPrintSaleCustom getInstance() {
        if (singleton == null) {
            singleton = new DlgPrintSaleCustom();
            // Registered with the instance manager only once, when the shared instance is first
            // created.
            InstanceMgr.getInstance().addObserver(singleton);
        }
        return singleton;
    }

    public void doUpdate() {
        // Dropping the reference makes the next getInstance call build and register a new dialog.
        singleton = null;
    }
    
    @Override
    public void setPrintMode(int printMode) {
        
    }

    @Override
    public String getKey() {
        return null;        
    }

    @Override
    public String getPath() {
        return null;
    }
    
    /**
     * get text from resources, identified by key
     */
    public String getResourcesUI(String key) {
        // Resolves keys against DlgPrintSale.class, as do the two methods below.
        return LocaleInstance.getInstance().getMessageUI(DlgPrintSale.class, key);
    }

    /**
     * get text from resources, identified by key
     */
    public String getResourcesBL(String key) {
        return LocaleInstance.getInstance().getMessageBL(DlgPrintSale.class, key);
    }

    /**
     * get text from resources, identified by key
     */
    public String getResourcesLib(String key) {
        return LocaleInstance.getInstance().getMessageLib(DlgPrintSale.class, key);
    }

}
