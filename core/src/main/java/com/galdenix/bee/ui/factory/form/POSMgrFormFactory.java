/*
 * Locates the POSMgrFormFactory: getDefault queries the NetBeans Lookup on every call, so a
 * registered implementation always wins. Only when none is found does it return one shared
 * DefaultPOSMgrFormFactory.
 */
package com.galdenix.bee.ui.factory.form;

import com.galdenix.bee.ui.abstraction.POSMgrForm;

import org.openide.util.Lookup;

public abstract class POSMgrFormFactory {

    private static POSMgrFormFactory defaultInstance;
    
    public static POSMgrFormFactory getDefault() {
        POSMgrFormFactory factory = Lookup.getDefault().lookup(POSMgrFormFactory.class);
        return factory != null ? factory : getDefaultInstance();
    }

    /**
     * Synchronized so that concurrent first calls create only one default instance.
     */
    private static synchronized POSMgrFormFactory getDefaultInstance() {
        if (null == defaultInstance) {
            defaultInstance = new DefaultPOSMgrFormFactory();
        }
        return defaultInstance;
        
    }
    
    public abstract POSMgrForm createPOSMgrForm();
}
