/*
 * Binds the routine "spJnl_New" with one parameter, "jnlno", which must be filled before
 * executing.
 */
package com.galdenix.bee.bl;

import com.galdenix.bee.dl.DM;
import com.galdenix.lib.dx.BProcSimple;

public class spJnl_new extends BProcSimple {

  public spJnl_new() {
    super(DM.getDM(), "spJnl_New", "jnlno");
    initParams();
  }

}
