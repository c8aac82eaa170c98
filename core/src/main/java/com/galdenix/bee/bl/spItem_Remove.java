/*
 * Runs the routine "spItem_Remove" for one item. The constructor declares a single string input,
 * "itemid", and execute(itemid) fills it and then runs the call.
 */
package com.galdenix.bee.bl;

import com.galdenix.bee.dl.DM;
import com.galdenix.lib.dx.BProcSimple;
import com.borland.dx.dataset.Variant;

public class spItem_Remove extends BProcSimple {

  public spItem_Remove() {
    super(DM.getDM(), "spItem_Remove");

    paramAdd("itemid", Variant.STRING, PARAM_IN);

    initParams();
  }

  public void execute(String itemid) throws Exception {

    paramSetString("itemid", itemid);

    execute();
  }

}
