/*
 * Runs "spWO_Close" for one work order number: the constructor declares the string input "wono",
 * and execute(wono) fills it and runs the call.
 */
package com.galdenix.bee.bl;

import com.galdenix.bee.dl.DM;
import com.galdenix.lib.dx.BProcSimple;
import com.borland.dx.dataset.Variant;

public class spWO_Close extends BProcSimple {

  public spWO_Close() {
    super(DM.getDM(), "spWO_Close");
    paramAdd("wono", Variant.STRING, PARAM_IN);
    initParams();
  }
  
  public void execute(String wono) throws Exception{
    paramSetString("wono", wono);
    execute();
  }
  
}
