/*
 * Resolves the PayFormFactory in use. getDefault prefers a factory registered in the NetBeans
 * default Lookup and otherwise falls back to one lazily created DefaultPayFormFactory. The
 * createPayForm overloads build a form with no arguments or from a FrmPayment.PAY_MODE, a PayTrans
 * or a taxed flag.
 */
package com.galdenix.bee.ui.factory.form;

import com.galdenix.bee.bl.PayTrans;
import com.galdenix.bee.ui.FrmPayment;
import com.galdenix.bee.ui.abstraction.PayForm;

import org.openide.util.Lookup;

public abstract class PayFormFactory {

    private static PayFormFactory defaultInstance;

    /**
     * The Lookup is consulted on every call; only the fallback is stored in defaultInstance.
     */
    public static PayFormFactory getDefault() {
        PayFormFactory instance = Lookup.getDefault().lookup(PayFormFactory.class);
        return instance != null ? instance : getDefaultInstance();
    }

    /**
     * Synchronized so that concurrent first calls build only one fallback.
     */
    private static synchronized PayFormFactory getDefaultInstance() {
        if (null == defaultInstance) {
            defaultInstance = new DefaultPayFormFactory();
        }
        return defaultInstance;
    }

    public abstract PayForm createPayForm();

    public abstract PayForm createPayForm(final FrmPayment.PAY_MODE payMode);

    public abstract PayForm createPayForm(final PayTrans payTrans);

    public abstract PayForm createPayForm(final boolean isTaxed);
}
