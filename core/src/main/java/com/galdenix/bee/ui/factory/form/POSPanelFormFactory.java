/*
 * Locates the POSPanelFormFactory: getDefault queries the NetBeans Lookup on every call, so a
 * registered implementation always wins. Only when none is found does it return one shared
 * DefaultPOSPanelFormFactory.
 */
package com.galdenix.bee.ui.factory.form;

import com.galdenix.bee.ui.abstraction.POSPanelForm;

import org.openide.util.Lookup;

public abstract class POSPanelFormFactory {

    private static POSPanelFormFactory defaultInstance;

    public static POSPanelFormFactory getDefault() {
        POSPanelFormFactory factory = Lookup.getDefault().lookup(POSPanelFormFactory.class);
        return factory != null ? factory : getDefaultInstance();
    }

    /**
     * Synchronized so that concurrent first calls create only one default instance.
     */
    private static synchronized POSPanelFormFactory getDefaultInstance() {
        if (null == defaultInstance) {
            defaultInstance = new DefaultPOSPanelFormFactory();
        }
        return defaultInstance;
    }
    public abstract POSPanelForm createPOSPanelForm();
}
