/*
 * Runs "spPoS_Collect" for one session number, either in one step or by filling the parameter
 * first and executing later.
 */
package com.galdenix.bee.bl;

import com.galdenix.bee.dl.DM;
import com.galdenix.lib.dx.BProcSimple;

public class spPoS_Collect extends BProcSimple {

  public spPoS_Collect() {
    super(DM.getDM(), "spPoS_Collect", "possesno");
    initParams();
  }

  /**
   * Only fills "possesno"; nothing runs until execute() is called.
   */
  public void setParameter(String possesno) throws Exception {
    paramSetString("possesno", possesno);
  }

  public void execute(String possesno) throws Exception {
    paramSetString("possesno", possesno);
    execute();
  }

}
