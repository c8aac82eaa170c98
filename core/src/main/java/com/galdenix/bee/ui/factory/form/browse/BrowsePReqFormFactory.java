/*
 * Resolves the factory for PReq browse forms. getDefault returns a subclass registered in the
 * global Lookup when one exists, and otherwise a shared DefaultBrowsePReqFormFactory.
 */
package com.galdenix.bee.ui.factory.form.browse;

import com.galdenix.bee.ui.abstraction.browse.BrowsePReqForm;

import org.openide.util.Lookup;

public abstract class BrowsePReqFormFactory {

    private static BrowsePReqFormFactory defaultInstance;

    public static BrowsePReqFormFactory getDefault() {
        BrowsePReqFormFactory instance = Lookup.getDefault().lookup(BrowsePReqFormFactory.class);
        return instance != null ? instance : getDefaultInstance();
    }

    /**
     * The fallback is created on first need and then reused, under a lock so that concurrent
     * callers share it.
     */
    private static synchronized BrowsePReqFormFactory getDefaultInstance() {
        if (null == defaultInstance) {
            defaultInstance = new DefaultBrowsePReqFormFactory();
        }
        return defaultInstance;
    }

    public abstract BrowsePReqForm createBrowseForm();
}
