/*
 * Supplies one application-wide accounting dialog factory. getDefault asks the NetBeans Lookup for
 * a registered AbstractAccDialogFactory and keeps the first one found. Otherwise it returns a
 * DefaultAccDialogFactory created when the class loads. Subclasses must implement getDialog(). The
 * owner overload returns null unless a subclass overrides it.
 */
package com.galdenix.bee.ui.factory.dlg;

import com.galdenix.bee.ui.abstraction.dlg.AbstractAccDialog;

import java.awt.Window;

import org.openide.util.Lookup;

public abstract class AbstractAccDialogFactory {
    private static AbstractAccDialogFactory singleton;
    private static DefaultAccDialogFactory singletonDefault = new DefaultAccDialogFactory();

    public static synchronized AbstractAccDialogFactory getDefault() {
        // While no implementation is registered, singleton stays null, so the lookup runs again on
        // each call and the fallback is returned.
        if (null == singleton) {
            singleton = Lookup.getDefault().lookup(AbstractAccDialogFactory.class);
        }
        return (null != singleton) ? singleton : singletonDefault;
    }

    public AbstractAccDialogFactory() {
    }
    /**
     * Method untuk mendapatkan instance dari Accounting Dialog
     *
     * @return AbstractAccDialog
     */
    public abstract AbstractAccDialog getDialog();

    public AbstractAccDialog getDialog(Window owner) {
        return null;
    }

}
