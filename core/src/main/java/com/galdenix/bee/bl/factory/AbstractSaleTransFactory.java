/*
 * Supplies the sale-transaction factory the same way as the purchase factory. An
 * AbstractSaleTransFactory registered in Lookup wins, and otherwise the bundled
 * DefaultSaleTransFactory is returned.
 */
package com.galdenix.bee.bl.factory;

import com.galdenix.bee.bl.SaleTrans;

import org.openide.util.Lookup;

public abstract class AbstractSaleTransFactory {

  private static AbstractSaleTransFactory singleton;
  private static DefaultSaleTransFactory singletonDefault
          = new DefaultSaleTransFactory();

  public static synchronized AbstractSaleTransFactory getDefault() {
    if (null == singleton) {
      singleton = Lookup.getDefault().lookup(AbstractSaleTransFactory.class);
    }
    return null != singleton ? singleton : singletonDefault;
  }

  public abstract SaleTrans createSaleTrans();

  public abstract SaleTrans createSaleTrans(String string);

  /**
   * The POS variants return a SaleTrans set up for point-of-sale use. The default factory does
   * this by replacing its setspNew procedure.
   */
  public abstract SaleTrans createSalePOSTrans();

  public abstract SaleTrans createSalePOSTrans(String string);

}
