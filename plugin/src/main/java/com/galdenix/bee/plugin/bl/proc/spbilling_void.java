/*
 * Procedure object named spbilling_void with one trxno parameter, bound to the default BDM.
 */
package com.galdenix.bee.plugin.bl.proc;

import com.galdenix.lib.dx.BDM;
import com.galdenix.lib.dx.BProcSimple;

public class spbilling_void extends BProcSimple{
  public spbilling_void() {
    super(BDM.getDefault(), "spbilling_void", "trxno");
    initParams();
  }
}
