/*
 * Subclasses the sales form factory so that each of its four creation methods returns a
 * customer-access sale form. Each method passes its arguments straight to the matching constructor
 * and adds no logic of its own.
 */
package com.galdenix.bee.customeraccess.factory;

import com.galdenix.bee.bl.SaleTrans;
import com.galdenix.bee.customeraccess.ui.CustomerFrmSale;
import com.galdenix.bee.ui.abstraction.SalesForm;
import com.galdenix.bee.ui.factory.form.SalesFormFactory;

public class CustomerSaleFormFactory extends SalesFormFactory {

    @Override
    public SalesForm createSalesForm() {
        return new CustomerFrmSale();
    }

    public SalesForm createSalesForm(SaleTrans saleTrans) {
        return new CustomerFrmSale(saleTrans);
    }

    /**
     * The taxed flag and type go to the form constructor as given.
     */
    public SalesForm createSalesForm(boolean isTaxed, String type) {
        return new CustomerFrmSale(isTaxed, type);
    }

    /**
     * Same as the two-argument variant, plus a sale number for the form.
     */
    public SalesForm createSalesForm(boolean isTaxed, String type, String saleno) {
        return new CustomerFrmSale(isTaxed, type, saleno);
    }

}
