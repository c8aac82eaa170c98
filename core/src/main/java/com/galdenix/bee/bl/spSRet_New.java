/*
 * Binds the routine "spSRet_New" with one parameter, "sretno", which must be filled before
 * executing.
 */
package com.galdenix.bee.bl;

import com.galdenix.bee.dl.DM;
import com.galdenix.lib.dx.BProcSimple;

public class spSRet_New extends BProcSimple {

  public spSRet_New() {
    super(DM.getDM(), "spSRet_New", "sretno");
    initParams();
  }

}
