/*
 * Subclasses the sales browse form factory so that both creation methods, with or without a sale
 * type, build the customer-access browse form.
 */
package com.galdenix.bee.customeraccess.factory;

import com.galdenix.bee.customeraccess.ui.CustomerFrmBrowseSale;
import com.galdenix.bee.ui.abstraction.browse.BrowseSalesForm;
import com.galdenix.bee.ui.factory.form.browse.BrowseSalesFormFactory;

public class CustomerBrowseSaleFactory extends BrowseSalesFormFactory {

    public BrowseSalesForm createBrowseForm() {
        return new CustomerFrmBrowseSale();
    }

    /**
     * The sale type is passed to the form's constructor unchanged.
     */
    public BrowseSalesForm createBrowseForm(String saleType) {
        return new CustomerFrmBrowseSale(saleType);
    }
}
