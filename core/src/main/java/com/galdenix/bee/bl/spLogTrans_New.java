/*
 * Declares the inputs for a new transaction-log entry but adds no execute overload, so a caller
 * sets each parameter by name through the inherited setters and then calls execute.
 */
package com.galdenix.bee.bl;

import com.galdenix.bee.dl.DM;
import com.galdenix.lib.dx.BProcSimple;
import com.borland.dx.dataset.Variant;

/**
 * Declares five input parameters for spLogTrans_New, with crtdate as type code 15.
 */
public class spLogTrans_New extends BProcSimple {

  public spLogTrans_New() {
    super(DM.getDM(), "spLogTrans_New");

    paramAdd("reftype", Variant.STRING, PARAM_IN);
    paramAdd("refno", Variant.STRING, PARAM_IN);
    paramAdd("crtby", Variant.STRING, PARAM_IN);
    paramAdd("status", Variant.STRING, PARAM_IN);
    // The creation time is bound as a timestamp, so it keeps the time of day.
    paramAdd("crtdate", Variant.TIMESTAMP, PARAM_IN);

    initParams();
  }

}
