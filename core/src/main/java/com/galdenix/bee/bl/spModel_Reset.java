/*
 * Runs "spModel_Reset" for one model: execute(modelid) fills the "modelid" parameter, then runs
 * the inherited execute().
 */
package com.galdenix.bee.bl;

import com.galdenix.bee.dl.DM;
import com.galdenix.lib.dx.BProcSimple;

public class spModel_Reset extends BProcSimple {

  public spModel_Reset() {
    super(DM.getDM(), "spModel_Reset", "modelid");
    initParams();
  }

  public void execute(String modelid) throws Exception {
    paramSetString("modelid", modelid);
    execute();
  }

}
