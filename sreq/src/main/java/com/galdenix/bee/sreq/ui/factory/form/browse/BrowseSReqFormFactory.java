/*
 * Supplies the factory that builds the browse form, preferring an implementation registered in the
 * NetBeans Lookup and otherwise falling back to a single DefaultBrowseSReqFormFactory created on
 * first need.
 */
package com.galdenix.bee.sreq.ui.factory.form.browse;

import com.galdenix.bee.sreq.ui.abstraction.browse.BrowseSReqForm;

import org.openide.util.Lookup;

public abstract class BrowseSReqFormFactory {

    private static BrowseSReqFormFactory defaultInstance;

    public static BrowseSReqFormFactory getDefault() {
        // Lookup is asked on every call, so a registered factory always takes precedence over the
        // cached fallback.
        BrowseSReqFormFactory instance = Lookup.getDefault().lookup(BrowseSReqFormFactory.class);
        return instance != null ? instance : getDefaultInstance();
    }
    
    /**
     * Synchronized so concurrent first calls create only one fallback instance.
     */
    private static synchronized BrowseSReqFormFactory getDefaultInstance() {
        if (null == defaultInstance) {
            defaultInstance = new DefaultBrowseSReqFormFactory();
        }
        return defaultInstance;
    }
    
    public abstract BrowseSReqForm createBrowseForm();
}
