/*
 * Resolves the PReqFormFactory in use. getDefault returns a factory registered in the NetBeans
 * default Lookup, or else one DefaultPReqFormFactory that is built lazily.
 */
package com.galdenix.bee.ui.factory.form;

import com.galdenix.bee.ui.abstraction.PReqForm;

import org.openide.util.Lookup;

public abstract class PReqFormFactory {

    private static PReqFormFactory defaultInstance;

    /**
     * Each call repeats the lookup; only the fallback is kept, and it is created once under the
     * class lock.
     */
    public static PReqFormFactory getDefault() {
        PReqFormFactory instance = Lookup.getDefault().lookup(PReqFormFactory.class);
        return instance != null ? instance : getDefaultInstance();
    }

    private static synchronized PReqFormFactory getDefaultInstance() {
        if (null == defaultInstance) {
            defaultInstance = new DefaultPReqFormFactory();
        }
        return defaultInstance;
    }

    public abstract PReqForm createPReqForm();
    
}
