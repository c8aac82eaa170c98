/*
 * Binds the routine "spsttr_void" with one parameter, "sttrno", which must be filled before
 * executing it.
 */
package com.galdenix.bee.bl;

import com.galdenix.bee.dl.DM;
import com.galdenix.lib.dx.BProcSimple;

public class spStockTransfer_Void extends BProcSimple {

  public spStockTransfer_Void() {
    super(DM.getDM(), "spsttr_void", "sttrno");
    initParams();
  }

}
