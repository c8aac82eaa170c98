/*
 * getDefault asks the NetBeans Lookup on every call, and only when nothing is registered does it
 * fall back to a single DefaultCsTrFormFactory that is created lazily and then reused.
 */
package com.galdenix.bee.ui.factory.form;

import com.galdenix.bee.ui.abstraction.CsTrForm;

import org.openide.util.Lookup;

public abstract class CsTrFormFactory {
    private static CsTrFormFactory defaultInstance;
    
    public static CsTrFormFactory getDefault(){
        CsTrFormFactory instance = Lookup.getDefault().lookup(CsTrFormFactory.class);
        return (instance != null) ? instance : getDefaultInstance();
    }
    
    /**
     * Synchronized so that concurrent first fallbacks still create only one default instance.
     */
    private static synchronized CsTrFormFactory getDefaultInstance() {
        if(null==defaultInstance){
            defaultInstance = new DefaultCsTrFormFactory();
        }
        return defaultInstance;
    }
    
    public abstract CsTrForm createCsTrForm();
}
