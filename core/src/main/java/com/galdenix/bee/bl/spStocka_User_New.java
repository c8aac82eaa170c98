/*
 * Binds the routine "spstocka_user_new" with one parameter, "stockano", which must be filled
 * before executing it.
 */
package com.galdenix.bee.bl;

import com.galdenix.bee.dl.DM;
import com.galdenix.lib.dx.BProcSimple;

public class spStocka_User_New extends BProcSimple {

  public spStocka_User_New() {
    super(DM.getDM(), "spstocka_user_new", "stockano");
    initParams();
  }
}
