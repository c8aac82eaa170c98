/*
 * Builds sale transactions of type SaleTransPoin, each given this factory's spSale_VoidPoin as its
 * void procedure. The POS variants also set a new spSale_New_POS as the new-procedure. The
 * overloads that take an id pass it to the SaleTransPoin constructor.
 */
package com.galdenix.bee.poincore.transFactory;

import com.galdenix.bee.bl.SaleTrans;
import com.galdenix.bee.bl.factory.AbstractSaleTransFactory;
import com.galdenix.bee.bl.procedure.spSale_New_POS;
import com.galdenix.bee.poincore.bl.SaleTransPoin;
import com.galdenix.bee.poincore.bl.storeprocedure.spSale_VoidPoin;

public class PoinSaleTransFactory extends AbstractSaleTransFactory {

  /**
   * One instance, shared by every transaction this factory creates.
   */
  private spSale_VoidPoin spVoidPoin = new spSale_VoidPoin();

  @Override
  public SaleTrans createSaleTrans() {
    SaleTrans saleTrans = new SaleTransPoin();
    saleTrans.setspVoid(spVoidPoin);
    return saleTrans;
  }

  @Override
  public SaleTrans createSaleTrans(String noId) {
    SaleTrans saleTrans = new SaleTransPoin(noId);
    saleTrans.setspVoid(spVoidPoin);
    return saleTrans;
  }
  
  @Override
  public SaleTrans createSalePOSTrans() {
    SaleTrans saleTrans = new SaleTransPoin();
    // Only the POS variants replace the new-procedure, and each POS transaction gets its own
    // instance.
    saleTrans.setspNew(new spSale_New_POS());
    saleTrans.setspVoid(spVoidPoin);
    return saleTrans;
  }

  @Override
  public SaleTrans createSalePOSTrans(String noId) {
    SaleTrans saleTrans = new SaleTransPoin(noId);
    saleTrans.setspNew(new spSale_New_POS());
    saleTrans.setspVoid(spVoidPoin);
    return saleTrans;
  }

}
