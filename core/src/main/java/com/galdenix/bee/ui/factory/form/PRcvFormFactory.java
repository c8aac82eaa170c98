/*
 * Resolves the PRcvFormFactory in use. A factory registered in the NetBeans default Lookup is
 * preferred; otherwise one shared DefaultPRcvFormFactory is created on first need. Forms are built
 * either from a type string or from a taxed flag.
 */
package com.galdenix.bee.ui.factory.form;

import com.galdenix.bee.ui.abstraction.PRcvForm;

import org.openide.util.Lookup;

public abstract class PRcvFormFactory {

    private static PRcvFormFactory defaultInstance;

    /**
     * The Lookup is queried on each call; only the fallback is cached.
     */
    public static PRcvFormFactory getDefault() {
        PRcvFormFactory instance = Lookup.getDefault().lookup(PRcvFormFactory.class);
        return instance != null ? instance : getDefaultInstance();
    }

    private static synchronized PRcvFormFactory getDefaultInstance() {
        if (null == defaultInstance) {
            defaultInstance = new DefaultPRcvFormFactory();
        }
        return defaultInstance;
    }

    public abstract PRcvForm createPRcvForm(final String type);

    public abstract PRcvForm createPRcvForm(final boolean isTaxed);
    
}
