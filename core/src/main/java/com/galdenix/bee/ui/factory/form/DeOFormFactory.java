/*
 * getDefault asks the NetBeans Lookup on every call and otherwise falls back to one lazily
 * created, reused DefaultDeOFormFactory. Implementations must supply three ways to build a
 * DeOForm: with no arguments, with a taxed flag, or from a DeOTrans.
 */
package com.galdenix.bee.ui.factory.form;

import com.galdenix.bee.bl.DeOTrans;
import com.galdenix.bee.ui.abstraction.DeOForm;

import org.openide.util.Lookup;

public abstract class DeOFormFactory {

    private static DeOFormFactory defaultInstance;
    
    public static DeOFormFactory getDefault(){
        DeOFormFactory instance = Lookup.getDefault().lookup(DeOFormFactory.class);
        return (instance != null) ? instance : getDefaultInstance();
    }

    /**
     * Synchronized so that concurrent first fallbacks still create only one default instance.
     */
    private static synchronized DeOFormFactory getDefaultInstance() {
        if(null==defaultInstance){
            defaultInstance = new DefaultDeOFormFactory();
        }
        return defaultInstance;
    }
    
    public abstract DeOForm createDeOForm();
    public abstract DeOForm createDeOForm(boolean taxed);
    public abstract DeOForm createDeOForm(DeOTrans deOTrans);
    
}
