/*
 * Resolves the SRepFormFactory in use. A factory registered in the NetBeans default Lookup wins;
 * otherwise a single DefaultSRepFormFactory is built lazily.
 */
package com.galdenix.bee.ui.factory.form;

import com.galdenix.bee.ui.abstraction.SRepForm;

import org.openide.util.Lookup;

public abstract class SRepFormFactory {

    private static SRepFormFactory defaultInstance;

    /**
     * Each call repeats the lookup; only the fallback is kept, and it is created once under the
     * class lock.
     */
    public static SRepFormFactory getDefault() {
        SRepFormFactory instance = Lookup.getDefault().lookup(SRepFormFactory.class);
        return instance != null ? instance : getDefaultInstance();
    }

    private static synchronized SRepFormFactory getDefaultInstance() {
        if (null == defaultInstance) {
            defaultInstance = new DefaultSRepFormFactory();
        }
        return defaultInstance;
    }

    public abstract SRepForm createSRepForm();

}
