/*
 * Creates sales browse forms as new FrmBrowseSaleCustom instances, either with default settings or
 * with the caller's saleType string handed straight to the form constructor; no instance is
 * reused.
 */
package com.galdenix.bee.aprpurcsalesttr.ui.impl;

import com.galdenix.bee.aprpurcsalesttr.ui.FrmBrowseSaleCustom;
import com.galdenix.bee.ui.abstraction.browse.BrowseSalesForm;
import com.galdenix.bee.ui.factory.form.browse.BrowseSalesFormFactory;

public class DefaultBrowseSalesFormFactoryCustom extends BrowseSalesFormFactory {

    public BrowseSalesForm createBrowseForm() {
        return new FrmBrowseSaleCustom();
    }

    public BrowseSalesForm createBrowseForm(String saleType) {
        return new FrmBrowseSaleCustom(saleType);
    }
}
