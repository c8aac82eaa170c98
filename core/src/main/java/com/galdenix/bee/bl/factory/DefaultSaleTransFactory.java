/*
 * The fallback sale factory. The plain variants construct SaleTrans directly, while the POS
 * variants also call setspNew with a new spSale_New_POS before returning the transaction.
 */
package com.galdenix.bee.bl.factory;

import com.galdenix.bee.bl.SaleTrans;
import com.galdenix.bee.bl.procedure.spSale_New_POS;

public class DefaultSaleTransFactory extends AbstractSaleTransFactory {

  @Override
  public SaleTrans createSaleTrans() {
    return new SaleTrans();
  }

  @Override
  public SaleTrans createSaleTrans(String string) {
    return new SaleTrans(string);
  }

  @Override
  public SaleTrans createSalePOSTrans() {
    com.galdenix.bee.bl.SaleTrans bSaleTrans = new com.galdenix.bee.bl.SaleTrans();
    // This is set before the object is returned, so the caller receives a transaction already
    // configured for POS.
    bSaleTrans.setspNew(new spSale_New_POS());
    return bSaleTrans;
  }

  @Override
  public SaleTrans createSalePOSTrans(String string) {
    com.galdenix.bee.bl.SaleTrans bSaleTrans = new com.galdenix.bee.bl.SaleTrans(string);
    bSaleTrans.setspNew(new spSale_New_POS());
    return bSaleTrans;
  }

}
