/*
 * Default SalesFormFactory implementation; each of the four overloads builds a new FrmSale and
 * forwards its arguments in the same order.
 */
package com.galdenix.bee.ui.factory.form;

import com.galdenix.bee.bl.SaleTrans;
import com.galdenix.bee.ui.FrmSale;
import com.galdenix.bee.ui.abstraction.SalesForm;

public class DefaultSalesFormFactory extends SalesFormFactory {

    @Override
    public SalesForm createSalesForm() {
        return new FrmSale();
    }

    @Override
    public SalesForm createSalesForm(final SaleTrans saleTrans) {
        return new FrmSale(saleTrans);
    }

    @Override
    public SalesForm createSalesForm(final boolean isTaxed, final String Tipe) {
        return new FrmSale(isTaxed, Tipe);
    }

    /**
     * Works like the two-argument overload but also passes saleno through to the FrmSale
     * constructor.
     */
    @Override
    public SalesForm createSalesForm(final boolean isTaxed, final String Tipe,
            final String saleno) {
        return new FrmSale(isTaxed, Tipe, saleno);
    }
}
