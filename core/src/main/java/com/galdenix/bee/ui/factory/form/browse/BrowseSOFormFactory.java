/*
 * Resolves the factory for SO browse forms. It prefers a subclass found in the global Lookup and
 * otherwise returns one cached DefaultBrowseSOFormFactory.
 */
package com.galdenix.bee.ui.factory.form.browse;

import com.galdenix.bee.ui.abstraction.browse.BrowseSOForm;

import org.openide.util.Lookup;

public abstract class BrowseSOFormFactory {

    /**
     * Holds the fallback; only getDefaultInstance reads or sets it.
     */
    private static BrowseSOFormFactory defaultInstance;

    public static BrowseSOFormFactory getDefault() {
        BrowseSOFormFactory instance = Lookup.getDefault().lookup(BrowseSOFormFactory.class);
        return instance != null ? instance : getDefaultInstance();
    }

    private static synchronized BrowseSOFormFactory getDefaultInstance() {
        if (null == defaultInstance) {
            defaultInstance = new DefaultBrowseSOFormFactory();
        }
        return defaultInstance;
    }

    public abstract BrowseSOForm createBrowseForm();
}
