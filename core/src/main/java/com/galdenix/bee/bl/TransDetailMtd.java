/*
 * Item-level base price, discount, tax and subtotal steps, plus price, tax-ID and change hooks.
 */
package com.galdenix.bee.bl;

public interface TransDetailMtd {

  void calcItemBaseprice();

  void calcItemDisc();

  void calcItemTax();

  void calcItemSubtotal();

  void setItemPrice();

  void setItemTaxID(boolean taxed);

  void triggerItemChanged();
}
