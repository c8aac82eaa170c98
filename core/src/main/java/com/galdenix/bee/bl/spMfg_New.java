/*
 * Binds the routine "spMfg_New" with one parameter, "mfgno", which must be filled before
 * executing.
 */
package com.galdenix.bee.bl;

import com.galdenix.bee.dl.DM;
import com.galdenix.lib.dx.BProcSimple;

public class spMfg_New extends BProcSimple {

  public spMfg_New() {
    super(DM.getDM(), "spMfg_New", "mfgno");
    initParams();
  }

}
