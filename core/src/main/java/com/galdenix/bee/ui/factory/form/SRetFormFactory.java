/*
 * Resolves the SRetFormFactory in use. getDefault returns a factory registered in the NetBeans
 * default Lookup, or else one lazily created DefaultSRetFormFactory. Forms are built either empty
 * or from a taxed flag and a type string.
 */
package com.galdenix.bee.ui.factory.form;

import com.galdenix.bee.ui.abstraction.SRetForm;

import org.openide.util.Lookup;

public abstract class SRetFormFactory {

    private static SRetFormFactory defaultInstance;

    /**
     * The Lookup is queried on every call; only the fallback is cached.
     */
    public static SRetFormFactory getDefault() {
        SRetFormFactory instance = Lookup.getDefault().lookup(SRetFormFactory.class);
        return instance != null ? instance : getDefaultInstance();
    }

    private static synchronized SRetFormFactory getDefaultInstance() {
        if (null == defaultInstance) {
            defaultInstance = new DefaultSRetFormFactory();
        }
        return defaultInstance;
    }

    public abstract SRetForm createSRetForm();

    public abstract SRetForm createSRetForm(final boolean isTaxed,
            final String type);

}
