/*
 * Resolves the ItemFormFactory in use. getDefault returns a factory registered in the NetBeans
 * default Lookup, or else one lazily created DefaultItemFormFactory.
 */
package com.galdenix.bee.ui.factory.form;

import com.galdenix.bee.ui.abstraction.ItemForm;

import org.openide.util.Lookup;

public abstract class ItemFormFactory {

    private static ItemFormFactory defaultInstance;

    /**
     * Each call asks the Lookup again; only the fallback is stored, and it is built at most once.
     */
    public static ItemFormFactory getDefault() {
        ItemFormFactory instance = Lookup.getDefault().lookup(ItemFormFactory.class);
        return instance != null ? instance : getDefaultInstance();
    }

    private static synchronized ItemFormFactory getDefaultInstance() {
        if (null == defaultInstance) {
            defaultInstance = new DefaultItemFormFactory();
        }
        return defaultInstance;
    }

    public abstract ItemForm createItemForm();
}
