/*
 * Resolves which print-sale dialog factory the application uses. getDefault first asks the
 * NetBeans global Lookup for a registered DlgPrintSaleFactory, and falls back to a lazily created
 * DefaultDlgPrintSaleFactory only when none is registered. Subclasses supply createDlgPrintSale.
 */
package com.galdenix.bee.aprpurcsalesttr.ui.factory;

import com.galdenix.bee.aprpurcsalesttr.ui.abstraction.PrintSaleForm;

import org.openide.util.Lookup;

public abstract class DlgPrintSaleFactory {

    private static DlgPrintSaleFactory defaultInstance;

    public static DlgPrintSaleFactory getDefault() {
        DlgPrintSaleFactory instance = Lookup.getDefault().lookup(DlgPrintSaleFactory.class);
        // The Lookup query runs on every call, so a factory registered later takes precedence over
        // the cached fallback.
        return (instance != null) ? instance : getDefaultInstance();
    }

    /**
     * Synchronized so that concurrent first calls create a single fallback instance; later calls
     * return the cached one.
     */
    private static synchronized DlgPrintSaleFactory getDefaultInstance() {
        if (null == defaultInstance) {
            defaultInstance = new DefaultDlgPrintSaleFactory();
        }
        return defaultInstance;
    }

    public abstract PrintSaleForm createDlgPrintSale();

}
