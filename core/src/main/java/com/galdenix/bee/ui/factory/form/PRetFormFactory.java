/*
 * Resolves the PRetFormFactory in use. A factory registered in the NetBeans default Lookup wins;
 * otherwise one DefaultPRetFormFactory is created on first need. Forms are built either with no
 * arguments or from a taxed flag.
 */
package com.galdenix.bee.ui.factory.form;

import com.galdenix.bee.ui.abstraction.PRetForm;

import org.openide.util.Lookup;

public abstract class PRetFormFactory {

    private static PRetFormFactory defaultInstance;

    /**
     * Each call repeats the lookup; only the fallback is cached.
     */
    public static PRetFormFactory getDefault() {
        PRetFormFactory instance = Lookup.getDefault().lookup(PRetFormFactory.class);
        return instance != null ? instance : getDefaultInstance();
    }

    private static synchronized PRetFormFactory getDefaultInstance() {
        if (null == defaultInstance) {
            defaultInstance = new DefaultPRetFormFactory();
        }
        return defaultInstance;
    }

    public abstract PRetForm createPRetForm();

    public abstract PRetForm createPRetForm(final boolean isTaxed);

}
