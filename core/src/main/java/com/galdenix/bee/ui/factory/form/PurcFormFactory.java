/*
 * Resolves the PurcFormFactory in use. A factory registered in the NetBeans default Lookup is
 * preferred; otherwise one DefaultPurcFormFactory is created lazily and reused. The createPurcForm
 * overloads take nothing, a taxed flag, a taxed flag with a nativeSelect string, or a PurcTrans.
 */
package com.galdenix.bee.ui.factory.form;

import com.galdenix.bee.bl.PurcTrans;
import com.galdenix.bee.ui.abstraction.PurcForm;

import org.openide.util.Lookup;

public abstract class PurcFormFactory {

    private static PurcFormFactory defaultInstance;

    /**
     * The Lookup is queried on every call; only the fallback instance is kept.
     */
    public static PurcFormFactory getDefault() {
        PurcFormFactory instance = Lookup.getDefault().lookup(PurcFormFactory.class);
        return instance != null ? instance : getDefaultInstance();
    }

    /**
     * Synchronized so that concurrent first calls create only one fallback.
     */
    private static synchronized PurcFormFactory getDefaultInstance() {
        if (null == defaultInstance) {
            defaultInstance = new DefaultPurcFormFactory();
        }
        return defaultInstance;
    }

    public abstract PurcForm createPurcForm(final boolean isTaxed);
    public abstract PurcForm createPurcForm(final boolean isTaxed, final String nativeSelect);
    public abstract PurcForm createPurcForm(final PurcTrans trans);
    public abstract PurcForm createPurcForm();
    
}
