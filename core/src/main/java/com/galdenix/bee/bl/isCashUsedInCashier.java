/*
 * Wraps the function isCashUsedInCashier, run on the default BDM through BFuncSimple. It takes one
 * input string parameter, cashid, and reads the first result column as a boolean.
 */
package com.galdenix.bee.bl;

import com.galdenix.lib.dx.BDM;
import com.galdenix.lib.dx.BFuncSimple;
import com.borland.dx.dataset.Variant;

public class isCashUsedInCashier extends BFuncSimple {

  public isCashUsedInCashier() {
    super(BDM.getDefault(), "isCashUsedInCashier");
    paramAdd("cashid", Variant.STRING, PARAM_IN);
    initParams();
  }

  public boolean execute(String cashid) throws Exception {
    paramSetString("cashid", cashid);
    execute();
    // An empty result is treated as not used and returns false, instead of reading a row that does
    // not exist.
    if (getRowCount() > 0) {
      return getBoolean(0);
    } else {
      return false;
    }
  }
}
