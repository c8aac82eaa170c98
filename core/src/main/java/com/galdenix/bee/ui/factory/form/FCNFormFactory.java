/*
 * Resolves the FCNFormFactory in use. A factory registered in the NetBeans default Lookup is
 * preferred; otherwise a shared DefaultFCNFormFactory, created lazily, supplies FCNForm objects.
 */
package com.galdenix.bee.ui.factory.form;

import com.galdenix.bee.ui.abstraction.FCNForm;

import org.openide.util.Lookup;

public abstract class FCNFormFactory {

    private static FCNFormFactory defaultInstance;

    /**
     * The Lookup is queried on every call; only the fallback is cached, in defaultInstance.
     */
    public static FCNFormFactory getDefault() {
        FCNFormFactory instance = Lookup.getDefault().lookup(FCNFormFactory.class);
        return instance != null ? instance : getDefaultInstance();
    }

    private static synchronized FCNFormFactory getDefaultInstance() {
        if (null == defaultInstance) {
            defaultInstance = new DefaultFCNFormFactory();
        }
        return defaultInstance;
    }

    public abstract FCNForm createFCNForm();
    
    public abstract FCNForm createFCNForm(final String cbRef);

}
