/*
 * Extends the sale print dialog with its own shared instance, kept apart from the parent's. It
 * adds a lookup that turns the invoice-design key captured at OK into a report path from the
 * system properties. Construction, checkboxes and the OK flow all come from the parent.
 */
package com.galdenix.bee.saleinvoice.ui.dlg;

import com.galdenix.bee.aprpurcsalesttr.ui.abstraction.PrintSaleForm;
import com.galdenix.bee.conf.InstanceMgr;
import com.galdenix.bee.ui.DlgPrintSale;
import com.galdenix.bee.ui.res.SystemProperties;
import com.galdenix.lib.i18n.LocaleInstance;

public class DlgPrintSaleCustomApr extends DlgPrintSaleCustom implements PrintSaleForm {
    
    /**
     * Hides the parent's field of the same name, so the two getInstance methods hand out separate
     * dialogs.
     */
    private static DlgPrintSaleCustomApr singleton = null;
    
    public static synchronized DlgPrintSaleCustomApr getInstance() {
        if (singleton == null) {
            singleton = new DlgPrintSaleCustomApr();
            InstanceMgr.getInstance().addObserver(singleton);
        }
        return singleton;
    }
    
    @Override
    public void doUpdate() {
        // Clears only this class's instance; the parent's shared dialog is not reset by this call.
        singleton = null;
    }
    
    public String getPath(){
        String path = null;
        String key = getKey();
        // Key is null before the first successful OK, and then null is returned. Otherwise a key
        // of "7" reads property "invoice7", which may itself be null if that property is unset.
        if (key != null && !key.equals("")){
            SystemProperties props = SystemProperties.getDefault();
            path = props.getSystemProperty("invoice" + key);
        } else {
            path = null;
        }
        return path;
    }
    
    @Override
    public String getResourcesUI(String key) {
        return LocaleInstance.getInstance().getMessageUI(DlgPrintSale.class,
                key);
    }

    @Override
    public String getResourcesBL(String key) {
        return LocaleInstance.getInstance().getMessageBL(DlgPrintSale.class,
                key);
    }

    @Override
    public String getResourcesLib(String key) {
        return LocaleInstance.getInstance().getMessageLib(DlgPrintSale.class,
                key);
    }
    
}
