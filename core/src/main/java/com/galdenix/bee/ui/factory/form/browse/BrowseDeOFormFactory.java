/*
 * Resolves the factory for DeO browse forms. A subclass registered in the global Lookup is
 * preferred over a lazily built DefaultBrowseDeOFormFactory kept in a static field.
 */
package com.galdenix.bee.ui.factory.form.browse;

import com.galdenix.bee.ui.abstraction.browse.BrowseDeOForm;

import org.openide.util.Lookup;

public abstract class BrowseDeOFormFactory {

    private static BrowseDeOFormFactory defaultInstance;

    public static BrowseDeOFormFactory getDefault() {
        // The lookup runs on each call, and only the fallback is cached.
        BrowseDeOFormFactory instance = Lookup.getDefault().lookup(BrowseDeOFormFactory.class);
        return instance != null ? instance : getDefaultInstance();
    }

    private static synchronized BrowseDeOFormFactory getDefaultInstance() {
        if (null == defaultInstance) {
            defaultInstance = new DefaultBrowseDeOFormFactory();
        }
        return defaultInstance;
    }

    public abstract BrowseDeOForm createBrowseForm();
}
