/*
 * Binds the routine "spSale_New_POS" with one parameter, "saleno", which must be filled before
 * executing it.
 */
package com.galdenix.bee.bl;

import com.galdenix.bee.dl.DM;
import com.galdenix.lib.dx.BProcSimple;

public class spSale_New_POS extends BProcSimple {

  public spSale_New_POS() {
    super(DM.getDM(), "spSale_New_POS", "saleno");
    initParams();
  }
}
