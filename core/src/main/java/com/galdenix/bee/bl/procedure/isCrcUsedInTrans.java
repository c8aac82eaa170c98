/*
 * Runs the database function isCrcUsedInTrans for a business partner and a currency id, and reads
 * its answer as a boolean.
 */
package com.galdenix.bee.bl.procedure;

import com.galdenix.lib.dx.BDM;
import com.galdenix.lib.dx.BFuncSimple;
import com.borland.dx.dataset.Variant;

public class isCrcUsedInTrans
    extends BFuncSimple {

  public isCrcUsedInTrans() {
    super(BDM.getDefault(), "isCrcUsedInTrans");
    paramAdd("bpid", Variant.STRING, PARAM_IN);
    paramAdd("crcid", Variant.STRING, PARAM_IN);
    initParams();
  }

  public void execute(String bpid, String crcid) throws Exception {
    paramSetString("bpid", bpid);
    paramSetString("crcid", crcid);
    execute();
  }

  public boolean getValue(String bpid, String crcid) throws Exception {
    execute(bpid, crcid);
    // An empty result is read as false, so callers cannot tell it apart from a false answer.
    if (getRowCount() > 0) {
      return getBoolean(0);
    }
    return false;
  }
}
