/*
 * Resolves the factory for Rcv browse forms. getDefault returns a subclass registered in the
 * Lookup when one is present, and otherwise a shared DefaultBrowseRcvFormFactory.
 */
package com.galdenix.bee.ui.factory.form.browse;

import com.galdenix.bee.ui.abstraction.browse.BrowseRcvForm;

import org.openide.util.Lookup;

public abstract class BrowseRcvFormFactory {

    private static BrowseRcvFormFactory defaultInstance;

    public static BrowseRcvFormFactory getDefault() {
        BrowseRcvFormFactory instance = Lookup.getDefault().lookup(BrowseRcvFormFactory.class);
        return instance != null ? instance : getDefaultInstance();
    }

    /**
     * Builds the fallback lazily, once; the lock keeps two threads from each creating one.
     */
    private static synchronized BrowseRcvFormFactory getDefaultInstance() {
        if (null == defaultInstance) {
            defaultInstance = new DefaultBrowseRcvFormFactory();
        }
        return defaultInstance;
    }

    public abstract BrowseRcvForm createBrowseForm();
}
