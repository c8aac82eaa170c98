/*
 * Binds the routine "spPO_Void" with one parameter, "pono", which must be filled before executing.
 */
package com.galdenix.bee.bl;

import com.galdenix.bee.dl.DM;
import com.galdenix.lib.dx.BProcSimple;

public class spPO_Void extends BProcSimple {

  public spPO_Void() {
    super(DM.getDM(), "spPO_Void", "pono");
    initParams();
  }

}
