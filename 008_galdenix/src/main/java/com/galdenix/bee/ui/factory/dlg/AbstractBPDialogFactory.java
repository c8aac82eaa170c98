/*
 * getDefault returns the AbstractBPDialogFactory registered in the NetBeans Lookup and keeps it
 * once found; otherwise it returns the DefaultBPDialogFactory created when this class initialises.
 * While none is registered, each call repeats the lookup.
 */
package com.galdenix.bee.ui.factory.dlg;

import com.galdenix.bee.ui.abstraction.dlg.AbstractBPDialog;

import org.openide.util.Lookup;

public abstract class AbstractBPDialogFactory {

    private static AbstractBPDialogFactory singleton;
    private static DefaultBPDialogFactory singletonDefault = new DefaultBPDialogFactory();

    public static synchronized AbstractBPDialogFactory getDefault() {
        if (null == singleton) {
            singleton = Lookup.getDefault().lookup(AbstractBPDialogFactory.class);
        }
        return (singleton != null) ? singleton : singletonDefault;
    }

    public abstract AbstractBPDialog getDialog();
}
