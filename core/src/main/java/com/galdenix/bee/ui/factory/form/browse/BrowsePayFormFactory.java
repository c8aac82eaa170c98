/*
 * Resolves the factory for Pay browse forms. A subclass registered in the global Lookup takes
 * precedence over the cached DefaultBrowsePayFormFactory.
 */
package com.galdenix.bee.ui.factory.form.browse;

import com.galdenix.bee.ui.abstraction.browse.BrowsePayForm;

import org.openide.util.Lookup;

public abstract class BrowsePayFormFactory {

    private static BrowsePayFormFactory defaultInstance;

    /**
     * Each call repeats the lookup, because the registered factory is not stored here.
     */
    public static BrowsePayFormFactory getDefault() {
        BrowsePayFormFactory instance = Lookup.getDefault().lookup(BrowsePayFormFactory.class);
        return instance != null ? instance : getDefaultInstance();
    }

    private static synchronized BrowsePayFormFactory getDefaultInstance() {
        if (null == defaultInstance) {
            defaultInstance = new DefaultBrowsePayFormFactory();
        }
        return defaultInstance;
    }

    public abstract BrowsePayForm createBrowseForm();
}
