/*
 * Gives callers a factory for PO browse forms. getDefault looks up a registered subclass in the
 * global Lookup and falls back to a cached DefaultBrowsePOFormFactory.
 */
package com.galdenix.bee.ui.factory.form.browse;

import com.galdenix.bee.ui.abstraction.browse.BrowsePOForm;

import org.openide.util.Lookup;

public abstract class BrowsePOFormFactory {

    /**
     * Stays null until the first call that finds no registered factory.
     */
    private static BrowsePOFormFactory defaultInstance;

    public static BrowsePOFormFactory getDefault() {
        BrowsePOFormFactory instance = Lookup.getDefault().lookup(BrowsePOFormFactory.class);
        return instance != null ? instance : getDefaultInstance();
    }

    private static synchronized BrowsePOFormFactory getDefaultInstance() {
        if (null == defaultInstance) {
            defaultInstance = new DefaultBrowsePOFormFactory();
        }
        return defaultInstance;
    }

    public abstract BrowsePOForm createBrowseForm();
}
