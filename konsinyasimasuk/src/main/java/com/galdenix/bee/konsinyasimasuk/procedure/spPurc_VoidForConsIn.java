/*
 * Binds BProcSimple on the default BDM to "spPurc_VoidForConsIn" with "purcno", then initialises
 * its parameters.
 */
package com.galdenix.bee.konsinyasimasuk.procedure;

import com.galdenix.lib.dx.BDM;
import com.galdenix.lib.dx.BProcSimple;

public class spPurc_VoidForConsIn extends BProcSimple {

  public spPurc_VoidForConsIn() {
    super(BDM.getDefault(), "spPurc_VoidForConsIn","purcno");
    initParams();
  }

}
