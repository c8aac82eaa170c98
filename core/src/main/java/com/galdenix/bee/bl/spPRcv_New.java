/*
 * Binds the routine "spPRcv_New" with one parameter, "prcvno", which must be filled before
 * executing.
 */
package com.galdenix.bee.bl;

import com.galdenix.bee.dl.DM;
import com.galdenix.lib.dx.BProcSimple;

public class spPRcv_New extends BProcSimple {

  public spPRcv_New() {
    super(DM.getDM(), "spPRcv_New", "prcvno");
    initParams();
  }

}
