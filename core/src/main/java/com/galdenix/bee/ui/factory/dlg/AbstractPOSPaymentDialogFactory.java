/*
 * getDefault returns the AbstractPOSPaymentDialogFactory registered in the NetBeans Lookup and
 * keeps it once found; otherwise it returns the DefaultPOSPaymentDialogFactory created when this
 * class initialises. While none is registered, each call looks up again. getDialog takes the
 * FrmPOS that the payment dialog serves.
 */
package com.galdenix.bee.ui.factory.dlg;

import com.galdenix.bee.ui.FrmPOS;
import com.galdenix.bee.ui.abstraction.dlg.AbstractPOSPaymentDialog;

import org.openide.util.Lookup;

public abstract class AbstractPOSPaymentDialogFactory {

    private static AbstractPOSPaymentDialogFactory singleton;
    private static DefaultPOSPaymentDialogFactory singletonDefault = new DefaultPOSPaymentDialogFactory();

    public static synchronized AbstractPOSPaymentDialogFactory getDefault() {
        if (null == singleton) {
            singleton = Lookup.getDefault().lookup(AbstractPOSPaymentDialogFactory.class);
        }
        return (singleton != null) ? singleton : singletonDefault;
    }
    
    public abstract AbstractPOSPaymentDialog getDialog(FrmPOS parent);
}
