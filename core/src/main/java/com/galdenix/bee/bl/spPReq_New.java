/*
 * Binds the routine "spPReq_New" with one parameter, "preqno", which must be filled before
 * executing.
 */
package com.galdenix.bee.bl;

import com.galdenix.bee.dl.DM;
import com.galdenix.lib.dx.BProcSimple;

public class spPReq_New extends BProcSimple {

  public spPReq_New() {
    super(DM.getDM(), "spPReq_New", "preqno");
    initParams();
  }

}
