/*
 * Supplies the project dialog factory: getDefault asks the NetBeans Lookup for a registered
 * subclass and caches any hit. Otherwise it returns the DefaulPrjDialogFactory that is built when
 * the class loads.
 */
package com.galdenix.bee.ui.factory.dlg;

import com.galdenix.bee.ui.abstraction.dlg.AbstractPrjDlg;

import java.awt.Window;

import org.openide.util.Lookup;

public abstract class AbstractPrjDialogFactory {

    private static AbstractPrjDialogFactory singleton;
    private static DefaulPrjDialogFactory singletonDefault = new DefaulPrjDialogFactory();

    public static synchronized AbstractPrjDialogFactory getDefault() {
        if (null == singleton) {
            singleton = Lookup.getDefault().lookup(AbstractPrjDialogFactory.class);
        }
        // A failed lookup leaves singleton null, so each later call searches the Lookup again.
        return singleton != null ? singleton : singletonDefault;
    }

    public abstract AbstractPrjDlg getDialog();

    public AbstractPrjDialogFactory getDialog(Window parent) {
        return null;
    }
}
