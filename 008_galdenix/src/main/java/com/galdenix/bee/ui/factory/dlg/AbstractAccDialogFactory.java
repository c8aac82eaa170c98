/*
 * getDefault returns the AbstractAccDialogFactory registered in the NetBeans Lookup and keeps it
 * after the first hit; otherwise it returns the DefaultAccDialogFactory created when this class
 * initialises. While none is registered, each call looks up again.
 */
package com.galdenix.bee.ui.factory.dlg;

import com.galdenix.bee.ui.abstraction.dlg.AbstractAccDialog;

import org.openide.util.Lookup;

public abstract class AbstractAccDialogFactory {

    private static AbstractAccDialogFactory singleton;
    private static DefaultAccDialogFactory singletonDefault = new DefaultAccDialogFactory();

    public static synchronized AbstractAccDialogFactory getDefault() {
        if (null == singleton) {
            singleton = Lookup.getDefault().lookup(AbstractAccDialogFactory.class);
        }
        return (singleton != null) ? singleton : singletonDefault;
    }

    public abstract AbstractAccDialog getDialog();
}
