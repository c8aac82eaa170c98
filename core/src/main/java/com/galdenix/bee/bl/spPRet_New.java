/*
 * Binds the routine "spPRet_New" with one parameter, "pretno", which must be filled before
 * executing.
 */
package com.galdenix.bee.bl;

import com.galdenix.bee.dl.DM;
import com.galdenix.lib.dx.BProcSimple;

public class spPRet_New extends BProcSimple {

  public spPRet_New() {
    super(DM.getDM(), "spPRet_New", "pretno");
    initParams();
  }

}
