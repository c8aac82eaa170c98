/*
 * Chooses the form factory: a BrowseKomisiFactory registered in the default Lookup is used if
 * present. Otherwise one lazily created DefaultBrowseKomisiFactory is shared.
 */
package com.galdenix.bee.komisi.factory;

import com.galdenix.bee.komisi.abtraction.BrowseKomisiForm;

import org.openide.util.Lookup;

public abstract class BrowseKomisiFactory {

    private static BrowseKomisiFactory defaultInstance;

    public static BrowseKomisiFactory getDefault() {
        BrowseKomisiFactory instance = Lookup.getDefault().lookup(BrowseKomisiFactory.class);
        return instance != null ? instance : getDefaultInstance();
    }

    /**
     * Synchronized so concurrent first calls create a single default.
     */
    private static synchronized BrowseKomisiFactory getDefaultInstance() {
        if (null == defaultInstance) {
            defaultInstance = new DefaultBrowseKomisiFactory();
        }
        return defaultInstance;
    }

    public abstract BrowseKomisiForm createForm();

}
