package com.galdenix.bee.poincore.base;

import com.galdenix.bee.poincore.bl.SaleTransPoin;

/**
 * Point calculation contract; the interface itself does not enforce the order in which setTrans,
 * doLoadPoinRule and doProcess are called.
 */
public interface BPoinCalculator {

  /**
   * fungsi yg berfungsi untuk menerima data transaksi
   * @param trans SaleTransPoin
   */
  public void setTrans(SaleTransPoin trans);

  /**
   * fungsi untuk proses perhitungan poin
   */
  public void doProcess();

  /**
   * fungsi untuk load rule formula
   */
  public void doLoadPoinRule();

}
