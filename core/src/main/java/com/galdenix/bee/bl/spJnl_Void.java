/*
 * Binds the routine "spJnl_Void" with one parameter, "jnlno", which must be filled before
 * executing.
 */
package com.galdenix.bee.bl;

import com.galdenix.bee.dl.DM;
import com.galdenix.lib.dx.BProcSimple;

public class spJnl_Void extends BProcSimple {

  public spJnl_Void() {
    super(DM.getDM(), "spJnl_Void", "jnlno");
    initParams();
  }

}
