/*
 * Default SalesFAFormFactory implementation; every call returns a new FrmSaleFA.
 */
package com.galdenix.bee.ui.factory.form;

import com.galdenix.bee.ui.FrmSaleFA;
import com.galdenix.bee.ui.abstraction.SalesFAForm;

public class DefaultSalesFAFormFactory extends SalesFAFormFactory {

    @Override
    public SalesFAForm createSalesFAForm() {
        return new FrmSaleFA();
    }
}
