/*
 * getDefault returns the AbstractItemDialogFactory registered in the NetBeans Lookup and keeps it
 * once found; otherwise it returns the DefaultItemDialogFactory created when this class
 * initialises. While none is registered, each call repeats the lookup.
 */
package com.galdenix.bee.ui.factory.dlg;

import com.galdenix.bee.ui.abstraction.dlg.AbstractItemDialog;

import org.openide.util.Lookup;

public abstract class AbstractItemDialogFactory {

    private static AbstractItemDialogFactory singleton;
    private static DefaultItemDialogFactory singletonDefault = new DefaultItemDialogFactory();

    public static synchronized AbstractItemDialogFactory getDefault() {
        if (null == singleton) {
            singleton = Lookup.getDefault().lookup(AbstractItemDialogFactory.class);
        }
        return (singleton != null) ? singleton : singletonDefault;
    }

    public abstract AbstractItemDialog getDialog();
}
