/*
 * Resolves the factory for Sales browse forms. It takes a subclass registered in the Lookup first,
 * and otherwise a single lazily created DefaultBrowseSalesFormFactory.
 */
package com.galdenix.bee.ui.factory.form.browse;

import com.galdenix.bee.ui.abstraction.browse.BrowseSalesForm;

import org.openide.util.Lookup;

public abstract class BrowseSalesFormFactory {

    private static BrowseSalesFormFactory defaultInstance;

    public static BrowseSalesFormFactory getDefault() {
        BrowseSalesFormFactory instance = Lookup.getDefault().lookup(BrowseSalesFormFactory.class);
        return instance != null ? instance : getDefaultInstance();
    }

    private static synchronized BrowseSalesFormFactory getDefaultInstance() {
        if (null == defaultInstance) {
            defaultInstance = new DefaultBrowseSalesFormFactory();
        }
        return defaultInstance;
    }

    public abstract BrowseSalesForm createBrowseForm();

    /**
     * Overload that takes a saleType; the default implementation passes it unchanged to the
     * FrmBrowseSale constructor.
     */
    public abstract BrowseSalesForm createBrowseForm(String saleType);
}
