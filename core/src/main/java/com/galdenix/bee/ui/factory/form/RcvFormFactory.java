/*
 * Resolves the RcvFormFactory in use. getDefault returns a factory registered in the NetBeans
 * default Lookup, or else one DefaultRcvFormFactory built on first need. The createRcvForm
 * overloads take nothing, a taxed flag, an RcvTrans, or a FrmRcv.RCV_MODE.
 */
package com.galdenix.bee.ui.factory.form;

import com.galdenix.bee.bl.RcvTrans;
import com.galdenix.bee.ui.FrmRcv;
import com.galdenix.bee.ui.abstraction.RcvForm;

import org.openide.util.Lookup;

public abstract class RcvFormFactory {

    private static RcvFormFactory defaultInstance;

    /**
     * The lookup is repeated on each call; only the fallback is cached.
     */
    public static RcvFormFactory getDefault() {
        RcvFormFactory instance = Lookup.getDefault().lookup(RcvFormFactory.class);
        return instance != null ? instance : getDefaultInstance();
    }

    /**
     * Synchronized so that concurrent first calls cannot build two fallbacks.
     */
    private static synchronized RcvFormFactory getDefaultInstance() {
        if (null == defaultInstance) {
            defaultInstance = new DefaultRcvFormFactory();
        }
        return defaultInstance;
    }

    public abstract RcvForm createRcvForm(final boolean isTaxed);

    public abstract RcvForm createRcvForm();

    public abstract RcvForm createRcvForm(final RcvTrans trans);
    
    public abstract RcvForm createRcvForm(final FrmRcv.RCV_MODE mode);

}
