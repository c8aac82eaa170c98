/*
 * Binds BProcSimple on the default BDM to "spConsIn_Void" with "consinno", then initialises its
 * parameters.
 */
package com.galdenix.bee.konsinyasimasuk.procedure;

import com.galdenix.lib.dx.BDM;
import com.galdenix.lib.dx.BProcSimple;

public class spConsIn_Void extends BProcSimple {

  public spConsIn_Void() {
    super(BDM.getDefault(), "spConsIn_Void","consinno");
    initParams();
  }

}
