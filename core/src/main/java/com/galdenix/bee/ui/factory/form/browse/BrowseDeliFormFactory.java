/*
 * Resolves which factory creates Deli browse forms. A subclass registered in the Lookup wins;
 * otherwise a shared DefaultBrowseDeliFormFactory is returned.
 */
package com.galdenix.bee.ui.factory.form.browse;

import com.galdenix.bee.ui.abstraction.browse.BrowseDeliForm;

import org.openide.util.Lookup;

public abstract class BrowseDeliFormFactory {

    private static BrowseDeliFormFactory defaultInstance;

    public static BrowseDeliFormFactory getDefault() {
        BrowseDeliFormFactory instance = Lookup.getDefault().lookup(BrowseDeliFormFactory.class);
        return instance != null ? instance : getDefaultInstance();
    }

    /**
     * The lock makes the null check and the creation one step, so at most one fallback is ever
     * built.
     */
    private static synchronized BrowseDeliFormFactory getDefaultInstance() {
        if (null == defaultInstance) {
            defaultInstance = new DefaultBrowseDeliFormFactory();
        }
        return defaultInstance;
    }

    public abstract BrowseDeliForm createBrowseForm();
}
