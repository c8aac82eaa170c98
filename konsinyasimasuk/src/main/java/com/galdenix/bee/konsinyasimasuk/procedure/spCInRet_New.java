/*
 * Binds BProcSimple on the default BDM to "spCInret_New" with "cinretno", then initialises its
 * parameters.
 */
package com.galdenix.bee.konsinyasimasuk.procedure;

import com.galdenix.lib.dx.BDM;
import com.galdenix.lib.dx.BProcSimple;

public class spCInRet_New extends BProcSimple {

  public spCInRet_New() {
    super(BDM.getDefault(), "spCInret_New", "cinretno");
    initParams();
  }

}
