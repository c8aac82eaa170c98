/*
 * Resolves the StockFormFactory in use. A factory registered in the NetBeans default Lookup wins;
 * otherwise one lazily created fallback is shared.
 */
package com.galdenix.bee.ui.factory.form;

import com.galdenix.bee.ui.abstraction.StockForm;

import org.openide.util.Lookup;

public abstract class StockFormFactory {

    private static StockFormFactory defaultInstance;

    public static StockFormFactory getDefault() {
        StockFormFactory instance = Lookup.getDefault().lookup(StockFormFactory.class);
        return instance != null ? instance : getDefaultInstance();
    }

    private static synchronized StockFormFactory getDefaultInstance() {
        if (null == defaultInstance) {
            // The empty braces create an anonymous subclass of DefaultStockFormFactory; it adds no
            // members, so it behaves like that class.
            defaultInstance = new DefaultStockFormFactory() {};
        }
        return defaultInstance;
    }

    public abstract StockForm createStockForm();
}
