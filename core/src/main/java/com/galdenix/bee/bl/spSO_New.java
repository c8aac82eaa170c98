/*
 * Binds the routine "spSO_New" with one parameter, "sono", which must be filled before executing.
 */
package com.galdenix.bee.bl;

import com.galdenix.bee.dl.DM;
import com.galdenix.lib.dx.BProcSimple;

public class spSO_New extends BProcSimple {

  public spSO_New() {
    super(DM.getDM(), "spSO_New", "sono");
    initParams();
  }

}
