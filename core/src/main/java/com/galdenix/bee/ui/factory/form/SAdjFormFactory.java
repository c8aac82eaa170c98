/*
 * Resolves the SAdjFormFactory in use. A factory registered in the NetBeans default Lookup wins;
 * otherwise one DefaultSAdjFormFactory is created lazily and shared. Forms can be built from an
 * SAdjTrans alone, from a type string, or from an SAdjTrans with a begbal flag, an int state and a
 * tipe string. The last of these comes in two variants, a full one and a simple one.
 */
package com.galdenix.bee.ui.factory.form;

import com.galdenix.bee.bl.SAdjTrans;
import com.galdenix.bee.ui.abstraction.SAdjForm;

import org.openide.util.Lookup;

public abstract class SAdjFormFactory {

    private static SAdjFormFactory defaultInstance;

    /**
     * The Lookup is consulted on every call; only the fallback instance is stored.
     */
    public static SAdjFormFactory getDefault() {
        SAdjFormFactory instance = Lookup.getDefault().lookup(SAdjFormFactory.class);
        return instance != null ? instance : getDefaultInstance();
    }

    /**
     * Synchronized so that concurrent first calls create only one fallback.
     */
    private static synchronized SAdjFormFactory getDefaultInstance() {
        if (null == defaultInstance) {
            defaultInstance = new DefaultSAdjFormFactory();
        }
        return defaultInstance;
    }

    public abstract SAdjForm createSAdjForm(final SAdjTrans sAdjTrans);

    public abstract SAdjForm createSAdjForm(final String type);

    public abstract SAdjForm createSAdjForm(final SAdjTrans stockatrans,
            final boolean begbal, final int state, final String tipe);

    /** The plain stock adjustment form of the sample-data generator. */
    public abstract SAdjForm createSAdjFormSimple(final SAdjTrans stockatrans,
            final boolean begbal, final int state, final String tipe);

}
