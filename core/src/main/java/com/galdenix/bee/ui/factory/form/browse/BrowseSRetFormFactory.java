/*
 * Resolves the factory for SRet browse forms. A subclass registered in the global Lookup wins over
 * a lazily built, shared DefaultBrowseSRetFormFactory.
 */
package com.galdenix.bee.ui.factory.form.browse;

import com.galdenix.bee.ui.abstraction.browse.BrowseSRetForm;

import org.openide.util.Lookup;

public abstract class BrowseSRetFormFactory {

    private static BrowseSRetFormFactory defaultInstance;

    public static BrowseSRetFormFactory getDefault() {
        // The Lookup is queried on every call, so the registered factory is not cached here.
        BrowseSRetFormFactory instance = Lookup.getDefault().lookup(BrowseSRetFormFactory.class);
        return instance != null ? instance : getDefaultInstance();
    }

    private static synchronized BrowseSRetFormFactory getDefaultInstance() {
        if (null == defaultInstance) {
            defaultInstance = new DefaultBrowseSRetFormFactory();
        }
        return defaultInstance;
    }

    public abstract BrowseSRetForm createBrowseForm();
}
