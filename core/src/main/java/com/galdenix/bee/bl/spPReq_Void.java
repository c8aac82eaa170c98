/*
 * Binds the routine "spPReq_Void" with one parameter, "preqno", which must be filled before
 * executing.
 */
package com.galdenix.bee.bl;

import com.galdenix.bee.dl.DM;
import com.galdenix.lib.dx.BProcSimple;

public class spPReq_Void extends BProcSimple {

  public spPReq_Void() {
    super(DM.getDM(), "spPReq_Void", "preqno");
    initParams();
  }

}
