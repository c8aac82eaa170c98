/*
 * Base for factories that build SReq forms. getDefault returns the implementation registered in
 * the default Lookup if any. Otherwise it returns one lazily created DefaultSReqFormFactory shared
 * by all callers. The synchronized getter ensures only one is made.
 */
package com.galdenix.bee.sreq.ui.factory.form;

import com.galdenix.bee.sreq.ui.abstraction.SReqForm;

import org.openide.util.Lookup;

public abstract class SReqFormFactory {

    private static SReqFormFactory defaultInstance;

    public static SReqFormFactory getDefault() {
        SReqFormFactory instance = Lookup.getDefault().lookup(SReqFormFactory.class);
        return instance != null ? instance : getDefaultInstance();
    }

    private synchronized static SReqFormFactory getDefaultInstance() {
        if (null == defaultInstance) {
            defaultInstance = new DefaultSReqFormFactory();
        }
        return defaultInstance;
    }

    public SReqFormFactory() {
    }

    public abstract SReqForm createSReqForm();



}
