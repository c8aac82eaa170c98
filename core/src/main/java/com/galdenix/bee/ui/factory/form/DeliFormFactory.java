/*
 * Resolves the DeliFormFactory in use. getDefault returns a factory registered in the NetBeans
 * default Lookup, or else one DefaultDeliFormFactory that is built the first time the fallback is
 * needed. Callers then obtain forms through the createDeliForm overloads.
 */
package com.galdenix.bee.ui.factory.form;

import com.galdenix.bee.bl.DeliTrans;
import com.galdenix.bee.ui.abstraction.DeliForm;

import org.openide.util.Lookup;

public abstract class DeliFormFactory {

    private static DeliFormFactory defaultInstance;

    public static DeliFormFactory getDefault() {
        DeliFormFactory instance = Lookup.getDefault().lookup(DeliFormFactory.class);
        return instance != null ? instance : getDefaultInstance();
    }

    /**
     * Synchronized so that concurrent first calls create only one fallback instance.
     */
    private static synchronized DeliFormFactory getDefaultInstance() {
        if (null == defaultInstance) {
            defaultInstance = new DefaultDeliFormFactory();
        }
        return defaultInstance;
    }

    public abstract DeliForm createDeliForm(DeliTrans deliTrans);

    public abstract DeliForm createDeliForm(boolean isTaxed);

    public abstract DeliForm createDeliForm();
}
