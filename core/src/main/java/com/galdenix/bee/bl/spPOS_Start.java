/*
 * Runs "spPoS_Start" with a POS id, a shift and a user id, all string inputs. Callers can fill and
 * run in one call, or fill first with setParameter and execute later.
 */
package com.galdenix.bee.bl;

import com.galdenix.bee.dl.DM;
import com.galdenix.lib.dx.BProcSimple;
import com.borland.dx.dataset.Variant;

public class spPOS_Start extends BProcSimple {

  public spPOS_Start() {
    super(DM.getDM(), "spPoS_Start");

    paramAdd("posid", Variant.STRING, PARAM_IN);
    paramAdd("posshift", Variant.STRING, PARAM_IN);
    paramAdd("usrid", Variant.STRING, PARAM_IN);

    initParams();
  }

  /**
   * Parameters are set by name, so their order here doesn't need to match the order declared in
   * the constructor.
   */
  public void setParameter(String posid, String posshift, String usrid) {
    paramSetString("posid", posid);
    paramSetString("usrid", usrid);
    paramSetString("posshift", posshift);
  }

  /**
   * Same as setParameter followed by execute().
   */
  public void execute(String posid, String posshift, String usrid) throws Exception {
    paramSetString("posid", posid);
    paramSetString("usrid", usrid);
    paramSetString("posshift", posshift);

    execute();
  }
}
