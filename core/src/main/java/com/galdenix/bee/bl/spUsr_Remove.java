/*
 * Runs "spUsr_Remove" for one user: execute(usrid) fills "usrid" and then runs the inherited
 * execute().
 */
package com.galdenix.bee.bl;

import com.galdenix.bee.dl.DM;
import com.galdenix.lib.dx.BProcSimple;

public class spUsr_Remove extends BProcSimple {

  public spUsr_Remove() {
    super(DM.getDM(), "spUsr_Remove", "usrid");
    initParams();
  }

  public void execute(String usrid) throws Exception {
    paramSetString("usrid", usrid);
    execute();
  }

}
