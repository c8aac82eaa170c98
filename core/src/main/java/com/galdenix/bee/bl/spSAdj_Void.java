/*
 * Binds the routine "spsadj_void" with one parameter, "sadjno", which must be filled before
 * executing.
 */
package com.galdenix.bee.bl;

import com.galdenix.bee.dl.DM;
import com.galdenix.lib.dx.BProcSimple;

public class spSAdj_Void extends BProcSimple {

  public spSAdj_Void() {
    super(DM.getDM(), "spsadj_void", "sadjno");
    initParams();
  }

}
