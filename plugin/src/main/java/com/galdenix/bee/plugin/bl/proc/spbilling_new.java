/*
 * Procedure object named spbilling_new with one trxno parameter, bound to the default BDM.
 */
package com.galdenix.bee.plugin.bl.proc;

import com.galdenix.lib.dx.BDM;
import com.galdenix.lib.dx.BProcSimple;

public class spbilling_new extends BProcSimple{
  public spbilling_new() {
    super(BDM.getDefault(), "spbilling_new", "trxno");
    initParams();
  }
}
