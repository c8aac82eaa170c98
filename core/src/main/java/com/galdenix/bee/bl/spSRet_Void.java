/*
 * Binds the routine "spSRet_Void" with one parameter, "sretno", which must be filled before
 * executing.
 */
package com.galdenix.bee.bl;

import com.galdenix.bee.dl.DM;
import com.galdenix.lib.dx.BProcSimple;

public class spSRet_Void extends BProcSimple {

  public spSRet_Void() {
    super(DM.getDM(), "spSRet_Void", "sretno");
    initParams();
  }

}
