/*
 * Checks a range of PIDs for an item in a warehouse by running "spPIDCheck" with four string
 * inputs. Any nonzero error number is turned into an exception.
 */
package com.galdenix.bee.bl;

import com.galdenix.bee.dl.DM;
import com.galdenix.lib.dx.BProcSimple;
import com.borland.dx.dataset.Variant;

public class spPIDCheck extends BProcSimple {

  /**
   * Lazily created by getInstance(); every caller of getInstance() shares this one object and its
   * parameter values.
   */
  private static spPIDCheck me = null;

  public spPIDCheck() {
    super(DM.getInstance(), "spPIDCheck");

    paramAdd("_ItemID", Variant.STRING, PARAM_IN);
    paramAdd("_WhID", Variant.STRING, PARAM_IN);
    paramAdd("_PIDStart", Variant.STRING, PARAM_IN);
    paramAdd("_PIDEnd", Variant.STRING, PARAM_IN);

    initParams();
  }

  public static spPIDCheck getInstance() {
    if (me == null) {
      me = new spPIDCheck();
    }
    return me;
  }

  /**
   * Parameters stay set on the object after the call and are overwritten by the next check.
   */
  public void check(String itemid, String whid, String pidstart,
          String pidend) throws Exception {

    paramSetString("_ItemID", itemid);
    paramSetString("_WhID", whid);
    paramSetString("_PIDStart", pidstart);
    paramSetString("_PIDEnd", pidend);

    execute();

    // Any nonzero error number becomes an Exception carrying the routine's message, so callers
    // detect failure only by catching.
    if (getErrNo() != 0) {
      throw new Exception(getErrMsg());
    }

  }

  /**
   * A single PID is checked as a one-element range, e.g. pid "P5" sends "P5" as both _PIDStart and
   * _PIDEnd.
   */
  public void check(String itemid, String whid, String pid) throws Exception {

    check(itemid, whid, pid, pid);

  }

}
