package com.galdenix.bee.plugin.pos.pakmarga.ui;

import com.galdenix.bee.ui.abstraction.dlg.AbstractPOSPaymentDialog;

import org.openide.util.Lookup;

/**
 * Service point for payment dialogs; a registration in the global lookup replaces the built-in
 * default factory.
 */
public abstract class AbstractPOSPaymentDialogFactoryCustom {
    private static AbstractPOSPaymentDialogFactoryCustom singleton;
    private static DefaultPOSPaymentDialogFactoryCustom singletonDefault =
            new DefaultPOSPaymentDialogFactoryCustom();

    /**
     * Returns the factory registered in the global lookup, or the built-in
     * default factory if none is registered.
     *
     * @return current payment dialog factory
     */
    public static synchronized AbstractPOSPaymentDialogFactoryCustom getDefault() {
        // Lookup runs only while nothing is cached, so a factory registered after the first
        // successful lookup is never picked up.
        if (null == singleton) {
            // locate the new implementation if there is one
            singleton = Lookup.getDefault().lookup(AbstractPOSPaymentDialogFactoryCustom.class);
        }
        // if no implementation was found, default to the built-in version
        return (null != singleton) ? singleton : singletonDefault;
    }

    public abstract AbstractPOSPaymentDialog getDialog(com.galdenix.bee.plugin.pos.pakmarga.ui.FrmPOSCustom parent);
}
