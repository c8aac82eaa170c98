/*
 * Runs "spPoS_End" for one POS id, either in one step or by setting the parameter now and
 * executing later.
 */
package com.galdenix.bee.bl;

import com.galdenix.bee.dl.DM;
import com.galdenix.lib.dx.BProcSimple;

public class spPOS_End extends BProcSimple {

  public spPOS_End() {
    super(DM.getDM(), "spPoS_End", "posid");
    initParams();
  }

  /**
   * Only fills "posid"; nothing runs until execute() is called.
   */
  public void setParameter(String posid) throws Exception {
    paramSetString("posid", posid);
  }

  public void execute(String posid) throws Exception {
    paramSetString("posid", posid);
    execute();
  }
}
