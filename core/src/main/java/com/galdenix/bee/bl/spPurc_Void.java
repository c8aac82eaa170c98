/*
 * Binds the routine "spPurc_Void" with one parameter, "purcno", which must be filled before
 * executing.
 */
package com.galdenix.bee.bl;

import com.galdenix.bee.dl.DM;
import com.galdenix.lib.dx.BProcSimple;

public class spPurc_Void extends BProcSimple {

  public spPurc_Void() {
    super(DM.getDM(), "spPurc_Void", "purcno");
    initParams();
  }
}
