/*
 * Runs "spUnitDelete" for an item and a unit, both string inputs filled by execute(itemid,
 * unitlama) before the call.
 */
package com.galdenix.bee.bl;

import com.galdenix.bee.dl.DM;
import com.galdenix.lib.dx.BProcSimple;
import com.borland.dx.dataset.Variant;

public class spUnitDelete extends BProcSimple {

  public spUnitDelete() {
    super(DM.getDM(), "spUnitDelete");

    paramAdd("itemid", Variant.STRING, PARAM_IN);
    paramAdd("unit", Variant.STRING, PARAM_IN);

    initParams();
  }

  /**
   * The second argument is sent as the "unit" parameter, e.g. execute("A1", "BOX") fills itemid
   * "A1" and unit "BOX".
   */
  public void execute(String itemid, String unitlama) throws Exception {

    paramSetString("itemid", itemid);
    paramSetString("unit", unitlama);

    execute();

  }

}
