/*
 * Resolves the PriceListFormFactory in use through getdefault. A factory registered in the
 * NetBeans default Lookup wins; otherwise a shared DefaultPriceListFormFactory is created lazily.
 */
package com.galdenix.bee.ui.factory.form;

import com.galdenix.bee.ui.abstraction.PriceListForm;

import org.openide.util.Lookup;

public abstract class PriceListFormFactory {

    private static PriceListFormFactory defaultInstance;

    public static PriceListFormFactory getdefault() {
        PriceListFormFactory instance = Lookup.getDefault().lookup(PriceListFormFactory.class);
        return instance != null ? instance : getDefaultInstance();
    }

    /**
     * Public, so callers can also get the fallback directly and skip the lookup; synchronized so
     * that concurrent first calls build only one.
     */
    public static synchronized PriceListFormFactory getDefaultInstance() {
        if (null == defaultInstance) {
            defaultInstance = new DefaultPriceListFormFactory();
        }
        return defaultInstance;
    }

    public abstract PriceListForm createPriceListForm();
}
