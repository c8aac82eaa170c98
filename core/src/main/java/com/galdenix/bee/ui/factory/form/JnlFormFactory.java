/*
 * Resolves the JnlFormFactory in use. A factory registered in the NetBeans default Lookup wins;
 * without one, a single DefaultJnlFormFactory is created on demand.
 */
package com.galdenix.bee.ui.factory.form;

import com.galdenix.bee.ui.abstraction.JnlForm;

import org.openide.util.Lookup;

public abstract class JnlFormFactory {

    private static JnlFormFactory defaultInstance;

    /**
     * Each call asks the Lookup again; only the fallback is stored, and it is built at most once.
     */
    public static JnlFormFactory getDefault() {
        JnlFormFactory instance = Lookup.getDefault().lookup(JnlFormFactory.class);
        return instance != null ? instance : getDefaultInstance();
    }

    private static synchronized JnlFormFactory getDefaultInstance() {
        if (null == defaultInstance) {
            defaultInstance = new DefaultJnlFormFactory();
        }
        return defaultInstance;
    }

    public abstract JnlForm createJnlForm();
    
}
