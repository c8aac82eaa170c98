/*
 * Binds the routine "sppurcfa_new" with one parameter, "purcno", which must be filled before
 * executing.
 */
package com.galdenix.bee.bl;

import com.galdenix.bee.dl.DM;
import com.galdenix.lib.dx.BProcSimple;

public class spPurcFA_New extends BProcSimple {

  public spPurcFA_New() {
    super(DM.getDM(), "sppurcfa_new", "purcno");
    initParams();
  }

}
