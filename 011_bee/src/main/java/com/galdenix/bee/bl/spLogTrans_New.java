package com.galdenix.bee.bl;

import com.galdenix.bee.dl.DM;
import com.galdenix.lib.dx.BProcSimple;

/**
 * Declares five input parameters for spLogTrans_New, with crtdate as type code 15.
 */
public class spLogTrans_New extends BProcSimple {

  public spLogTrans_New() {
    super(DM.getDM(), "spLogTrans_New");

    paramAdd("reftype", 16, PARAM_IN);
    paramAdd("refno", 16, PARAM_IN);
    paramAdd("crtby", 16, PARAM_IN);
    paramAdd("status", 16, PARAM_IN);
    paramAdd("crtdate", 15, PARAM_IN);

    initParams();
  }

}
