/*
 * Resolves the SalesFormFactory in use. getDefault returns a factory registered in the NetBeans
 * default Lookup, or else one DefaultSalesFormFactory that is created lazily and shared. The
 * createSalesForm overloads take nothing, a SaleTrans, a taxed flag with Tipe, or those two plus a
 * saleno.
 */
package com.galdenix.bee.ui.factory.form;

import com.galdenix.bee.bl.SaleTrans;
import com.galdenix.bee.ui.abstraction.SalesForm;

import org.openide.util.Lookup;

public abstract class SalesFormFactory {

    private static SalesFormFactory defaultInstance;

    /**
     * The Lookup is consulted on every call; only the fallback instance is stored.
     */
    public static SalesFormFactory getDefault() {
        SalesFormFactory instance = Lookup.getDefault().lookup(SalesFormFactory.class);
        return instance != null ? instance : getDefaultInstance();
    }

    /**
     * Synchronized so that concurrent first calls create only one fallback.
     */
    private static synchronized SalesFormFactory getDefaultInstance() {
        if (null == defaultInstance) {
            defaultInstance = new DefaultSalesFormFactory();
        }
        return defaultInstance;
    }

    public abstract SalesForm createSalesForm();

    public abstract SalesForm createSalesForm(final SaleTrans trans);

    public abstract SalesForm createSalesForm(final boolean isTaxed, final String Tipe);

    public abstract SalesForm createSalesForm(final boolean isTaxed, final String Tipe,
            final String saleno);
}
