/*
 * Binds the routine "spSO_Void" with one parameter, "sono", which must be filled before executing.
 */
package com.galdenix.bee.bl;

import com.galdenix.bee.dl.DM;
import com.galdenix.lib.dx.BProcSimple;

public class spSO_Void extends BProcSimple {

  public spSO_Void() {
    super(DM.getDM(), "spSO_Void", "sono");
    initParams();
  }
}
