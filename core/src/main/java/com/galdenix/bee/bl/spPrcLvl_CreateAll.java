/*
 * Runs "spPrcLvl_CreateAll" for one item: execute(itemid) fills "itemid" and then runs the call.
 */
package com.galdenix.bee.bl;

import com.galdenix.bee.dl.DM;
import com.galdenix.lib.dx.BProcSimple;

public class spPrcLvl_CreateAll extends BProcSimple {

  public spPrcLvl_CreateAll() {
    super(DM.getDM(), "spPrcLvl_CreateAll", "itemid");
    initParams();
  }

  public void execute(String itemid) throws Exception {
    paramSetString("itemid", itemid);
    execute();
  }
}
