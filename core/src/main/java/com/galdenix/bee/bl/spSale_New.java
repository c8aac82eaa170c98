/*
 * Binds the routine "spSale_New" with one parameter, "saleno", which must be filled before
 * executing.
 */
package com.galdenix.bee.bl;

import com.galdenix.bee.dl.DM;
import com.galdenix.lib.dx.BProcSimple;

public class spSale_New extends BProcSimple {

  public spSale_New() {
    super(DM.getDM(), "spSale_New", "saleno");
    initParams();
  }
}
