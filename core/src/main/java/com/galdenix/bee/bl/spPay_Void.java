/*
 * Binds the routine "spPay_Void" with one parameter, "payno", which must be filled before
 * executing.
 */
package com.galdenix.bee.bl;

import com.galdenix.bee.dl.DM;
import com.galdenix.lib.dx.BProcSimple;

public class spPay_Void extends BProcSimple {

  public spPay_Void() {
    super(DM.getDM(), "spPay_Void", "payno");
    initParams();
  }

}
