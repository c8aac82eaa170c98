/*
 * Resolves the SalesFAFormFactory in use. A factory registered in the NetBeans default Lookup is
 * preferred; otherwise one DefaultSalesFAFormFactory is created on first need.
 */
package com.galdenix.bee.ui.factory.form;

import com.galdenix.bee.ui.abstraction.SalesFAForm;

import org.openide.util.Lookup;

public abstract class SalesFAFormFactory {

    private static SalesFAFormFactory defaultInstance;

    /**
     * The lookup is repeated on each call, and the fallback is built only once under the class
     * lock.
     */
    public static SalesFAFormFactory getDefault() {
        SalesFAFormFactory instance = Lookup.getDefault().lookup(SalesFAFormFactory.class);
        return instance != null ? instance : getDefaultInstance();
    }

    private static synchronized SalesFAFormFactory getDefaultInstance() {
        if (null == defaultInstance) {
            defaultInstance = new DefaultSalesFAFormFactory();
        }
        return defaultInstance;
    }

    public abstract SalesFAForm createSalesFAForm();
    
}
