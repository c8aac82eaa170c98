/*
 * Factory of the sales return that Penjualan > Retur Penjualan (FrmSRet) edits, the return's
 * counterpart of AbstractSaleTransFactory: a plug-in registers its own in the platform Lookup
 * (poincore makes returns that take a sale's points back), otherwise DefaultSRetTransFactory makes the
 * plain SRetTrans.
 */
package com.galdenix.bee.bl.factory;

import com.galdenix.bee.bl.SRetTrans;

import org.openide.util.Lookup;

public abstract class AbstractSRetTransFactory {

  private static AbstractSRetTransFactory singleton;
  private static DefaultSRetTransFactory singletonDefault
          = new DefaultSRetTransFactory();

  /**
   * Returns a factory registered in the platform Lookup, if there is one, otherwise the built-in
   * default.
   */
  public static synchronized AbstractSRetTransFactory getDefault() {
    if (null == singleton) {
      singleton = Lookup.getDefault().lookup(AbstractSRetTransFactory.class);
    }
    return null != singleton ? singleton : singletonDefault;
  }

  public abstract SRetTrans createSRetTrans();

  public abstract SRetTrans createSRetTrans(String noId);

}
