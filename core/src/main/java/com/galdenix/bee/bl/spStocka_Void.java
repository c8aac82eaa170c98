/*
 * Binds the routine "spstocka_void" with one parameter, "stockano", which must be filled before
 * executing it.
 */
package com.galdenix.bee.bl;

import com.galdenix.bee.dl.DM;
import com.galdenix.lib.dx.BProcSimple;

public class spStocka_Void extends BProcSimple {

  public spStocka_Void() {
    super(DM.getDM(), "spstocka_void", "stockano");
    initParams();
  }

}
