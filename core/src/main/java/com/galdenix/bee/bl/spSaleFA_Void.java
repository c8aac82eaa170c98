/*
 * Binds the routine "spsalefa_void" with one parameter, "saleno", which must be filled before
 * executing.
 */
package com.galdenix.bee.bl;

import com.galdenix.bee.dl.DM;
import com.galdenix.lib.dx.BProcSimple;

public class spSaleFA_Void extends BProcSimple {

  public spSaleFA_Void() {
    super(DM.getDM(), "spsalefa_void", "saleno");
    initParams();
  }

}
