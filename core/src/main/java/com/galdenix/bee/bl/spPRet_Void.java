/*
 * Binds the routine "spPRet_Void" with one parameter, "pretno", which must be filled before
 * executing.
 */
package com.galdenix.bee.bl;

import com.galdenix.bee.dl.DM;
import com.galdenix.lib.dx.BProcSimple;

public class spPRet_Void extends BProcSimple {

  public spPRet_Void() {
    super(DM.getDM(), "spPRet_Void", "pretno");
    initParams();
  }
}
