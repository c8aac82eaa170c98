/*
 * Resolves the factory for PRcv browse forms. It is either a subclass registered in the global
 * Lookup or one lazily created DefaultBrowsePRcvFormFactory.
 */
package com.galdenix.bee.ui.factory.form.browse;

import com.galdenix.bee.ui.abstraction.browse.BrowsePRcvForm;

import org.openide.util.Lookup;

public abstract class BrowsePRcvFormFactory {

    private static BrowsePRcvFormFactory defaultInstance;

    public static BrowsePRcvFormFactory getDefault() {
        BrowsePRcvFormFactory instance = Lookup.getDefault().lookup(BrowsePRcvFormFactory.class);
        return instance != null ? instance : getDefaultInstance();
    }

    private static synchronized BrowsePRcvFormFactory getDefaultInstance() {
        if (null == defaultInstance) {
            defaultInstance = new DefaultBrowsePRcvFormFactory();
        }
        return defaultInstance;
    }

    public abstract BrowsePRcvForm createBrowseForm();

    /**
     * Variant that takes a tipe string; the default implementation passes it unchanged to the
     * FrmBrowsePRcv constructor.
     */
    public abstract BrowsePRcvForm createBrowseForm(String tipe);
}
