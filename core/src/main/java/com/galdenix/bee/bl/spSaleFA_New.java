/*
 * Binds the routine "spsalefa_new" with one parameter, "saleno", which must be filled before
 * executing.
 */
package com.galdenix.bee.bl;

import com.galdenix.bee.dl.DM;
import com.galdenix.lib.dx.BProcSimple;

public class spSaleFA_New extends BProcSimple {

  public spSaleFA_New() {
    super(DM.getDM(), "spsalefa_new", "saleno");
    initParams();
  }

}
