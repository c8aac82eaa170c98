/*
 * Binds BProcSimple on the default BDM to "spPurc_NewForConsIn" with "purcno", then initialises
 * its parameters.
 */
package com.galdenix.bee.konsinyasimasuk.procedure;

import com.galdenix.lib.dx.BDM;
import com.galdenix.lib.dx.BProcSimple;

public class spPurc_NewForConsIn extends BProcSimple {

  public spPurc_NewForConsIn() {
    super(BDM.getDefault(), "spPurc_NewForConsIn","purcno");
    initParams();
  }

}
