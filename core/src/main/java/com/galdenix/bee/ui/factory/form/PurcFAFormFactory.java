/*
 * Resolves the PurcFAFormFactory in use. getDefault returns a factory registered in the NetBeans
 * default Lookup, or else a single DefaultPurcFAFormFactory created the first time it is needed.
 */
package com.galdenix.bee.ui.factory.form;

import com.galdenix.bee.ui.abstraction.PurcFAForm;

import org.openide.util.Lookup;

public abstract class PurcFAFormFactory {

    private static PurcFAFormFactory defaultInstance;

    /**
     * The lookup is repeated on each call; only the fallback is cached.
     */
    public static PurcFAFormFactory getDefault() {
        PurcFAFormFactory instance = Lookup.getDefault().lookup(PurcFAFormFactory.class);
        return instance != null ? instance : getDefaultInstance();
    }

    private static synchronized PurcFAFormFactory getDefaultInstance() {
        if (null == defaultInstance) {
            defaultInstance = new DefaultPurcFAFormFactory();
        }
        return defaultInstance;
    }

    public abstract PurcFAForm createPurcFAForm();
    
}
