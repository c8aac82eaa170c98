/*
 * Binds the routine "spPay_New" with one parameter, "payno", which must be filled before
 * executing.
 */
package com.galdenix.bee.bl;

import com.galdenix.bee.dl.DM;
import com.galdenix.lib.dx.BProcSimple;

public class spPay_New extends BProcSimple {

  public spPay_New() {
    super(DM.getDM(), "spPay_New", "payno");
    initParams();
  }

}
