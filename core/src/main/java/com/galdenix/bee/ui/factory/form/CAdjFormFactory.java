/*
 * getDefault asks the NetBeans Lookup on every call, and only when nothing is registered does it
 * fall back to a single DefaultCAdjFormFactory that is created lazily and then reused.
 */
package com.galdenix.bee.ui.factory.form;

import com.galdenix.bee.ui.abstraction.CAdjForm;

import org.openide.util.Lookup;

public abstract class CAdjFormFactory {
    private static CAdjFormFactory defaultInstance;
    
    public static CAdjFormFactory getDefault(){
        CAdjFormFactory instance = Lookup.getDefault().lookup(CAdjFormFactory.class);
        return (instance != null) ? instance : getDefaultInstance();
    }
    
    /**
     * Synchronized so that concurrent first fallbacks still create only one default instance.
     */
    private static synchronized CAdjFormFactory getDefaultInstance() {
        if(null==defaultInstance){
            defaultInstance = new DefaultCAdjFormFactory();
        }
        return defaultInstance;
    }
    
    public abstract CAdjForm createCAdjForm();
}
