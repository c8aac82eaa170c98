/*
 * Binds the routine "spsttr_new" with one parameter, "sttrno", which must be filled before
 * executing it.
 */
package com.galdenix.bee.bl;

import com.galdenix.bee.dl.DM;
import com.galdenix.lib.dx.BProcSimple;

public class spStockTransfer_New extends BProcSimple {

  public spStockTransfer_New() {
    super(DM.getDM(), "spsttr_new", "sttrno");
    initParams();
  }

}
