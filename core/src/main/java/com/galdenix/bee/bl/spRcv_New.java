/*
 * Binds the routine "spRcv_New" with one parameter, "rcvno", which must be filled before
 * executing.
 */
package com.galdenix.bee.bl;

import com.galdenix.bee.dl.DM;
import com.galdenix.lib.dx.BProcSimple;

public class spRcv_New extends BProcSimple {

  public spRcv_New() {
    super(DM.getDM(), "spRcv_New", "rcvno");
    initParams();
  }
}
