/*
 * Factory that returns SaleTransCustom instances instead of the base sale transactions, so every
 * sale it creates carries the custom PromoDisc logic. The POS variants also install spSale_New_POS
 * through setspNew.
 */
package com.galdenix.bee.plugin.itempromoexc.bl;

import com.galdenix.bee.bl.SaleTrans;
import com.galdenix.bee.bl.factory.AbstractSaleTransFactory;
import com.galdenix.bee.bl.procedure.spSale_New_POS;

public class AbstractSaleTransFactoryCustom extends AbstractSaleTransFactory{

    public SaleTransCustom createSaleTrans() {
        return new SaleTransCustom();
    }

    /**
     * The no-arg SaleTransCustom constructor passes "SALE" as noId, so createSaleTrans() behaves
     * like createSaleTrans("SALE").
     */
    public SaleTransCustom createSaleTrans(String noId) {
        return new SaleTransCustom(noId);
    }

    public SaleTransCustom createSalePOSTrans() {
        SaleTransCustom saleTrans = new SaleTransCustom();
        saleTrans.setspNew(new spSale_New_POS());
        return saleTrans;
    }

    /**
     * Like the no-arg variant, this builds a SaleTransCustom, so it has the PromoDisc override.
     */
    public SaleTrans createSalePOSTrans(String noId) {
        SaleTransCustom saleTrans = new SaleTransCustom(noId);
        saleTrans.setspNew(new spSale_New_POS());
        return saleTrans;
    }
}
