/*
 * Binds the routine "spSale_Void" with one parameter, "saleno", which must be filled before
 * executing.
 */
package com.galdenix.bee.bl;

import com.galdenix.bee.dl.DM;
import com.galdenix.lib.dx.BProcSimple;

public class spSale_Void extends BProcSimple {

  public spSale_Void() {
    super(DM.getDM(), "spSale_Void", "saleno");
    initParams();
  }
}
