/*
 * Resolves the SOFormFactory in use. getDefault prefers a factory registered in the NetBeans
 * default Lookup and otherwise uses one DefaultSOFormFactory created on first need. Forms are
 * built with no arguments, from a taxed flag, or from an SOTrans.
 */
package com.galdenix.bee.ui.factory.form;

import com.galdenix.bee.bl.SOTrans;
import com.galdenix.bee.ui.abstraction.SOForm;

import org.openide.util.Lookup;

public abstract class SOFormFactory {

    private static SOFormFactory defaultInstance;

    /**
     * Each call repeats the lookup; only the fallback is cached.
     */
    public static SOFormFactory getDefault() {
        SOFormFactory instance = Lookup.getDefault().lookup(SOFormFactory.class);
        return instance != null ? instance : getDefaultInstance();
    }

    private static synchronized SOFormFactory getDefaultInstance() {
        if (null == defaultInstance) {
            defaultInstance = new DefaultSOFormFactory();
        }
        return defaultInstance;
    }

    public abstract SOForm createSOForm();
    public abstract SOForm createSOForm(final boolean isTaxed);
    public abstract SOForm createSOForm(final SOTrans trans);
    
}
