/*
 * Chooses which StTrFormFactory builds StTrForm objects. A factory registered in the NetBeans
 * default Lookup takes precedence; otherwise one shared DefaultStTrFormFactory is used.
 */
package com.galdenix.bee.ui.factory.form;

import com.galdenix.bee.ui.abstraction.StTrForm;

import org.openide.util.Lookup;

public abstract class StTrFormFactory {

    private static StTrFormFactory defaultInstance;

    /**
     * The lookup is repeated on each call rather than cached, and only the fallback instance is
     * kept.
     */
    public static StTrFormFactory getDefault() {
        StTrFormFactory instance = Lookup.getDefault().lookup(StTrFormFactory.class);
        return instance != null ? instance : getDefaultInstance();
    }

    /**
     * Synchronized so that concurrent first calls create only one fallback.
     */
    private static synchronized StTrFormFactory getDefaultInstance() {
        if (null == defaultInstance) {
            defaultInstance = new DefaultStTrFormFactory();
        }
        return defaultInstance;
    }

    public abstract StTrForm createStTrForm();

    public abstract StTrForm createStTrForm(final String mode);
    
}
