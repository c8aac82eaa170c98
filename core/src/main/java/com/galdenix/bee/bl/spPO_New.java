/*
 * Binds the routine "spPO_New" with one parameter, "pono", which must be filled before executing.
 */
package com.galdenix.bee.bl;

import com.galdenix.bee.dl.DM;
import com.galdenix.lib.dx.BProcSimple;

public class spPO_New extends BProcSimple {

  public spPO_New() {
    super(DM.getDM(), "spPO_New", "pono");
    initParams();
  }
}
