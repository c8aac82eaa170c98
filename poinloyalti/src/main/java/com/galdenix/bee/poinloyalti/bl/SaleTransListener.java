/*
 * Holds a sale transaction and the field names to watch on it: itemid and subtotal on detail rows,
 * custid, crcid and branchid on the master. The name arrays stay null until initListener runs, and
 * getTrans ignores its argument and returns the stored transaction.
 */
package com.galdenix.bee.poinloyalti.bl;

import com.galdenix.bee.poincore.base.BPoinListener;
import com.galdenix.lib.dx.BTrans;

public class SaleTransListener implements BPoinListener {

  private BTrans saleTrans;
  private String[] addListenerDetail;
  private String[] addListenerMaster;

  @Override
  public void initListener() {
    addListenerDetail = new String[2];
    addListenerMaster = new String[3];
    addListenerDetail[0] = "itemid";
    addListenerDetail[1] = "subtotal";
    addListenerMaster[0] = "custid";
    addListenerMaster[1] = "crcid";
    addListenerMaster[2] = "branchid";
  }

  @Override
  public void setTrans(BTrans saleTrans) {
    this.saleTrans = saleTrans;
  }

  @Override
  public BTrans getTrans(BTrans saleTrans) {
    return this.saleTrans;
  }

  @Override
  public String[] getListenerDetail() {
    return addListenerDetail;
  }

  @Override
  public String[] getListenerMaster() {
    return addListenerMaster;
  }

}
