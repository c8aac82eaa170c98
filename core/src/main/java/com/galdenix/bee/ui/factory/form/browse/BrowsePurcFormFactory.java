/*
 * Resolves the factory for Purc browse forms. It uses a subclass registered in the global Lookup
 * or, failing that, one lazily created DefaultBrowsePurcFormFactory.
 */
package com.galdenix.bee.ui.factory.form.browse;

import com.galdenix.bee.ui.abstraction.browse.BrowsePurcForm;

import org.openide.util.Lookup;

public abstract class BrowsePurcFormFactory {

    private static BrowsePurcFormFactory defaultInstance;

    public static BrowsePurcFormFactory getDefault() {
        BrowsePurcFormFactory instance = Lookup.getDefault().lookup(BrowsePurcFormFactory.class);
        return instance != null ? instance : getDefaultInstance();
    }

    private static synchronized BrowsePurcFormFactory getDefaultInstance() {
        if (null == defaultInstance) {
            defaultInstance = new DefaultBrowsePurcFormFactory();
        }
        return defaultInstance;
    }

    public abstract BrowsePurcForm createBrowseForm();

    /**
     * The default implementation hands tipe unchanged to the FrmBrowsePurc constructor.
     */
    public abstract BrowsePurcForm createBrowseForm(String tipe);
}
