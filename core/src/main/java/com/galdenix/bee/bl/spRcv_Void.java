/*
 * Binds the routine "spRcv_Void" with one parameter, "rcvno", which must be filled before
 * executing.
 */
package com.galdenix.bee.bl;

import com.galdenix.bee.dl.DM;
import com.galdenix.lib.dx.BProcSimple;

public class spRcv_Void extends BProcSimple {

  public spRcv_Void() {
    super(DM.getDM(), "spRcv_Void", "rcvno");
    initParams();
  }

}
