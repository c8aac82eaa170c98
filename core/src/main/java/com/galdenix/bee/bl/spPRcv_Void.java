/*
 * Binds the routine "spPRcv_Void" with one parameter, "prcvno", which must be filled before
 * executing.
 */
package com.galdenix.bee.bl;

import com.galdenix.bee.dl.DM;
import com.galdenix.lib.dx.BProcSimple;

public class spPRcv_Void extends BProcSimple {

  public spPRcv_Void() {
    super(DM.getDM(), "spPRcv_Void", "prcvno");
    initParams();
  }

}
