/*
 * Binds BProcSimple on the default BDM to "spCInRet_Void" with "cinretno", then initialises its
 * parameters.
 */
package com.galdenix.bee.konsinyasimasuk.procedure;

import com.galdenix.lib.dx.BDM;
import com.galdenix.lib.dx.BProcSimple;

public class spCInRet_Void extends BProcSimple {

  public spCInRet_Void() {
    super(BDM.getDefault(), "spCInRet_Void", "cinretno");
    initParams();
  }

}
