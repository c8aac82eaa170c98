/*
 * Binds the routine "spPurc_New" with one parameter, "purcno", which must be filled before
 * executing.
 */
package com.galdenix.bee.bl;

import com.galdenix.bee.dl.DM;
import com.galdenix.lib.dx.BProcSimple;

public class spPurc_New extends BProcSimple {

  public spPurc_New() {
    super(DM.getDM(), "spPurc_New", "purcno");
    initParams();
  }
}
