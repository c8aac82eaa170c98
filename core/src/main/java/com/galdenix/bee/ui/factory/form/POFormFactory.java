/*
 * Resolves the POFormFactory in use. getDefault prefers a factory registered in the NetBeans
 * default Lookup and otherwise falls back to one DefaultPOFormFactory that is created lazily. The
 * four createPOForm overloads take nothing, a taxed flag, a POTrans, or a POTrans with a module
 * number.
 */
package com.galdenix.bee.ui.factory.form;

import com.galdenix.bee.bl.POTrans;
import com.galdenix.bee.ui.abstraction.POForm;

import org.openide.util.Lookup;

public abstract class POFormFactory {

    private static POFormFactory defaultInstance;

    /**
     * The Lookup is consulted on every call, so only the fallback instance is cached.
     */
    public static POFormFactory getDefault() {
        POFormFactory instance = Lookup.getDefault().lookup(POFormFactory.class);
        return instance != null ? instance : getDefaultInstance();
    }

    /**
     * Synchronized so that concurrent first calls cannot create two fallbacks.
     */
    private static synchronized POFormFactory getDefaultInstance() {
        if (null == defaultInstance) {
            defaultInstance = new DefaultPOFormFactory();
        }
        return defaultInstance;
    }

    public abstract POForm createPOForm();
    public abstract POForm createPOForm(final boolean isTaxed);
    public abstract POForm createPOForm(final POTrans poTrans);
    public abstract POForm createPOForm(final POTrans poTrans, final int module);

}
