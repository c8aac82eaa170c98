/*
 * Creates sales entry forms for the SalesFormFactory contract as fresh FrmSaleCustom instances.
 * The overloads forward an existing SaleTrans, or a taxed flag with a document number and
 * optionally a document type, unchanged to the matching constructor. Nothing is cached, so every
 * call returns a new form.
 */
package com.galdenix.bee.aprpurcsalesttr.ui.impl;

import com.galdenix.bee.aprpurcsalesttr.ui.FrmSaleCustom;
import com.galdenix.bee.bl.SaleTrans;
import com.galdenix.bee.ui.abstraction.SalesForm;
import com.galdenix.bee.ui.factory.form.SalesFormFactory;

public class DefaultSalesSewaFormFactoryCustom extends SalesFormFactory {

    @Override
    public SalesForm createSalesForm() {
        return new FrmSaleCustom();
    }

    public SalesForm createSalesForm(SaleTrans saleTrans) {
        return new FrmSaleCustom(saleTrans);
    }

    public SalesForm createSalesForm(boolean taxed, String docNo) {
        return new FrmSaleCustom(taxed, docNo);
    }

    public SalesForm createSalesForm(boolean taxed, String docNo, String docType) {
        return new FrmSaleCustom(taxed, docNo, docType);
    }

}
