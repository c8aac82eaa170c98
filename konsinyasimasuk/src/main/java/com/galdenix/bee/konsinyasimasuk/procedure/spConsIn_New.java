/*
 * Binds BProcSimple on the default BDM to "spConsIn_New" with "consinno", then initialises its
 * parameters.
 */
package com.galdenix.bee.konsinyasimasuk.procedure;

import com.galdenix.lib.dx.BDM;
import com.galdenix.lib.dx.BProcSimple;

public class spConsIn_New extends BProcSimple {
  
  public spConsIn_New() {
    super(BDM.getDefault(), "spConsIn_New","consinno");
    initParams();
  }
  
}
