/*
 * Picks the factory for PRet browse forms. It takes a subclass registered in the Lookup first, and
 * otherwise a single lazily made DefaultBrowsePRetFormFactory.
 */
package com.galdenix.bee.ui.factory.form.browse;

import com.galdenix.bee.ui.abstraction.browse.BrowsePRetForm;

import org.openide.util.Lookup;

public abstract class BrowsePRetFormFactory {

    private static BrowsePRetFormFactory defaultInstance;

    public static BrowsePRetFormFactory getDefault() {
        // A null result means no subclass is registered, which sends the call to the fallback.
        BrowsePRetFormFactory instance = Lookup.getDefault().lookup(BrowsePRetFormFactory.class);
        return instance != null ? instance : getDefaultInstance();
    }

    private static synchronized BrowsePRetFormFactory getDefaultInstance() {
        if (null == defaultInstance) {
            defaultInstance = new DefaultBrowsePRetFormFactory();
        }
        return defaultInstance;
    }

    public abstract BrowsePRetForm createBrowseForm();
}
