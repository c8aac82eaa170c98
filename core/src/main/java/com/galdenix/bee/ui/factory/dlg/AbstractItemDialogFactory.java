/*
 * Supplies one application-wide item dialog factory. getDefault asks the NetBeans Lookup for a
 * registered AbstractItemDialogFactory and keeps the first one found. Otherwise it returns a
 * DefaultItemDialogFactory created when the class loads. Subclasses must implement getDialog().
 * The window overload returns null unless a subclass overrides it.
 */
package com.galdenix.bee.ui.factory.dlg;

import com.galdenix.bee.ui.abstraction.dlg.AbstractItemDialog;

import java.awt.Window;

import org.openide.util.Lookup;

public abstract class AbstractItemDialogFactory {
    private static AbstractItemDialogFactory singleton;
    private static DefaultItemDialogFactory singletonDefault = new DefaultItemDialogFactory();

    public static synchronized AbstractItemDialogFactory getDefault() {
        // While nothing is registered, singleton stays null, so each call repeats the lookup and
        // gets the fallback.
        if (null == singleton) {
            singleton = Lookup.getDefault().lookup(AbstractItemDialogFactory.class);
        }
        return (null != singleton) ? singleton : singletonDefault;
    }

    public AbstractItemDialogFactory() {
    }
    /**
     * Method untuk mendapatkan instance dari Item Dialog
     *
     * @return AbstractItemDialog
     */
    public abstract AbstractItemDialog getDialog();

    public AbstractItemDialog getDialog(Window window) {
        return null;
    }

}
