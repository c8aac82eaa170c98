/*
 * getDefault asks the NetBeans Lookup on every call, and only when nothing is registered does it
 * fall back to a single DefaultBPFormFactory that is created lazily and then reused.
 */
package com.galdenix.bee.ui.factory.form;

import com.galdenix.bee.ui.abstraction.BPForm;

import org.openide.util.Lookup;

public abstract class BPFormFactory {
    private static BPFormFactory defaultInstance;
    
    public static BPFormFactory getDefault(){
        BPFormFactory instance = Lookup.getDefault().lookup(BPFormFactory.class);
        return (instance != null) ? instance : getDefaultInstance();
    }
    
    /**
     * Synchronized so that concurrent first fallbacks still create only one default instance.
     */
    private static synchronized BPFormFactory getDefaultInstance(){
        if(null==defaultInstance){
            defaultInstance = new DefaultBPFormFactory();
        }
        return defaultInstance;
    }
    
    public abstract BPForm createBPForm();
}
