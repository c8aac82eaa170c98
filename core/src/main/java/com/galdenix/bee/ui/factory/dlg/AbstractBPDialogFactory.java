/*
 * Supplies one application-wide business partner dialog factory. getDefault asks the NetBeans
 * Lookup for a registered AbstractBPDialogFactory and keeps the first one found. Otherwise it
 * returns a DefaultBPDialogFactory created when the class loads. Subclasses must implement
 * getDialog(). The owner overload returns null unless overridden.
 */
package com.galdenix.bee.ui.factory.dlg;

import com.galdenix.bee.ui.abstraction.dlg.AbstractBPDialog;

import java.awt.Window;

import org.openide.util.Lookup;

public abstract class AbstractBPDialogFactory {
    private static AbstractBPDialogFactory singleton;
    private static DefaultBPDialogFactory singletonDefault = new DefaultBPDialogFactory();

    public static synchronized AbstractBPDialogFactory getDefault() {
        // While nothing is registered, singleton stays null, so each call repeats the lookup and
        // gets the fallback.
        if (null == singleton) {
            singleton = Lookup.getDefault().lookup(AbstractBPDialogFactory.class);
        }
        return (null != singleton) ? singleton : singletonDefault;
    }

    public AbstractBPDialogFactory() {
    }
    /**
     * Method untuk mendapatkan instance dari BP Dialog
     */
    public abstract AbstractBPDialog getDialog();

    public AbstractBPDialog getDialog(Window owner) {
        return null;
    }

}
