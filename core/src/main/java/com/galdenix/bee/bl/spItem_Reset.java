/*
 * Runs "spItem_Reset" for one item: execute(itemid) fills the "itemid" parameter named in the
 * constructor, then runs the inherited execute().
 */
package com.galdenix.bee.bl;

import com.galdenix.bee.dl.DM;
import com.galdenix.lib.dx.BProcSimple;

public class spItem_Reset extends BProcSimple {

  public spItem_Reset() {
    super(DM.getDM(), "spItem_Reset", "itemid");
    initParams();
  }

  public void execute(String itemid) throws Exception {
    paramSetString("itemid", itemid);
    execute();
  }

}
