/*
 * Binds the routine "spsadj_new" with one parameter, "sadjno", which must be filled before
 * executing.
 */
package com.galdenix.bee.bl;

import com.galdenix.bee.dl.DM;
import com.galdenix.lib.dx.BProcSimple;

public class spSAdj_New extends BProcSimple {

  public spSAdj_New() {
    super(DM.getDM(), "spsadj_new", "sadjno");
    initParams();
  }

}
