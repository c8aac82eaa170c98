/*
 * Binds the routine "spMfg_Void" with one parameter, "mfgno", which must be filled before
 * executing.
 */
package com.galdenix.bee.bl;

import com.galdenix.bee.dl.DM;
import com.galdenix.lib.dx.BProcSimple;

public class spMfg_Void extends BProcSimple {

  public spMfg_Void(){
    super(DM.getDM(), "spMfg_Void", "mfgno");
    initParams();
  }

}
