/*
 * Builds BP browse forms through a pluggable factory. getDefault asks the global Lookup for a
 * registered subclass and, if none is found, uses a single lazily created
 * DefaultBrowseBPFormFactory.
 */
package com.galdenix.bee.ui.factory.form.browse;

import com.galdenix.bee.ui.abstraction.browse.BrowseBPForm;

import org.openide.util.Lookup;

public abstract class BrowseBPFormFactory {

    private static BrowseBPFormFactory defaultInstance;

    public static BrowseBPFormFactory getDefault() {
        BrowseBPFormFactory instance = Lookup.getDefault().lookup(BrowseBPFormFactory.class);
        return instance != null ? instance : getDefaultInstance();
    }

    /**
     * Synchronized so that concurrent first calls create only one fallback instance.
     */
    private static synchronized BrowseBPFormFactory getDefaultInstance() {
        if (null == defaultInstance) {
            defaultInstance = new DefaultBrowseBPFormFactory();
        }
        return defaultInstance;
    }

    public abstract BrowseBPForm createBrowseForm();

    public abstract BrowseBPForm createBrowseForm(String tipe);
}
