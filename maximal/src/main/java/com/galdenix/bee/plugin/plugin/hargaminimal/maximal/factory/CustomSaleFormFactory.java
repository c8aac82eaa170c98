/*
 * Supplies the sales form factory with FrmSale instances, passing through whatever the caller
 * gives: nothing, an existing SaleTrans, a taxed flag with Tipe, or those two plus a sale number.
 */
package com.galdenix.bee.plugin.plugin.hargaminimal.maximal.factory;

import com.galdenix.bee.bl.SaleTrans;
import com.galdenix.bee.plugin.plugin.hargaminimal.maximal.ui.FrmSale;
import com.galdenix.bee.ui.abstraction.SalesForm;
import com.galdenix.bee.ui.factory.form.SalesFormFactory;

public class CustomSaleFormFactory extends SalesFormFactory {

    public SalesForm createSalesForm() {
        return new FrmSale();
    }

    public SalesForm createSalesForm(SaleTrans trans) {
        return new FrmSale(trans);
    }

    @Override
    public SalesForm createSalesForm(boolean isTaxed, String Tipe) {
        return new FrmSale(isTaxed, Tipe);
    }

    /**
     * Adds a sale number to the two-argument variant and hands all three values to the FrmSale
     * constructor.
     */
    public SalesForm createSalesForm(boolean isTaxed, String Tipe, String saleno) {
        return new FrmSale(isTaxed, Tipe, saleno);
    }

}
