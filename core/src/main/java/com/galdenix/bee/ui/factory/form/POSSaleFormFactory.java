/*
 * Resolves the POSSaleFormFactory in use. getDefault returns a factory registered in the NetBeans
 * default Lookup, or otherwise a lazily created fallback kept in defaultInstance.
 */
package com.galdenix.bee.ui.factory.form;

import com.galdenix.bee.ui.abstraction.POSSaleForm;

import org.openide.util.Lookup;

public abstract class POSSaleFormFactory {

    private static POSSaleFormFactory defaultInstance;

    public static POSSaleFormFactory getDefault() {
        POSSaleFormFactory instance = Lookup.getDefault().lookup(POSSaleFormFactory.class);
        return instance != null ? instance : getDefaultInstance();
    }

    private static POSSaleFormFactory getDefaultInstance() {
        if (null == defaultInstance) {
            // The empty braces create an anonymous subclass of DefaultPOSSaleFormFactory; it adds
            // no members, so it behaves exactly like that class.
            defaultInstance = new DefaultPOSSaleFormFactory() {};
        }
        return defaultInstance;
    }

    public abstract POSSaleForm createPOSForm();
}
