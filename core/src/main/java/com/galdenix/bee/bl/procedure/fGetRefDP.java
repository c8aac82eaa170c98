/*
 * Looks up a down-payment reference through a database function that takes five IN parameters. One
 * shared instance is built on demand, registered with InstanceMgr, and dropped by doUpdate so the
 * next getInstance builds a new one. getLastDPID binds all five values, runs the function and
 * returns the first column of the first row as a string.
 */
package com.galdenix.bee.bl.procedure;

import com.galdenix.bee.bl.InstanceObserver;
import com.galdenix.bee.conf.InstanceMgr;
import com.galdenix.lib.dx.BDM;
import com.galdenix.lib.dx.BFuncSimple;
import com.borland.dx.dataset.Variant;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Wraps fGetRefDP, which gives the down-payment number a paid line of a payment or receipt refers
 * to.
 */
public class fGetRefDP
    extends BFuncSimple
    implements InstanceObserver {
  private static Logger logger = LoggerFactory.getLogger(fGetRefDP.class);
  private static fGetRefDP singleton = null;

  public fGetRefDP() {
    super(BDM.getDefault(), "fGetRefDP");
    paramAdd("p_transno", Variant.STRING, PARAM_IN);
    paramAdd("p_reftype", Variant.STRING, PARAM_IN);
    paramAdd("p_isposted", Variant.BOOLEAN, PARAM_IN);
    paramAdd("p_refno", Variant.STRING, PARAM_IN);
    paramAdd("p_transtype", Variant.STRING, PARAM_IN);
    initParams();
  }

  /**
   * Synchronized so concurrent first calls create and register only one instance.
   */
  public static synchronized fGetRefDP getInstance() {
    if (singleton == null) {
      singleton = new fGetRefDP();
      InstanceMgr.getInstance().addObserver(singleton);
    }
    return singleton;
  }

  /**
   * Returns null when the function fails or gives no row; the failure is logged.
   */
  public synchronized String getLastDPID(String transno, String reftype, boolean isposted,
      String refno, String transtype) {
    // getLastDPID is synchronized, so one caller's five parameters are not mixed with another's;
    // an exception from any setter or from execute is caught below and ends in null.
    try {
      paramSetString("p_transno", transno);
      paramSetString("p_reftype", reftype);
      paramSetBoolean("p_isposted", isposted);
      paramSetString("p_refno", refno);
      paramSetString("p_transtype", transtype);
      execute();
      // The result is read by column index 0. No row, a null value and a failure all give null, so
      // callers cannot tell them apart.
      if (getRowCount() > 0 && !isNull(0)) {
        return getString(0);
      }
    } catch (Exception ex) {
      logger.error("fGetRefDP failed", ex);
    }
    return null;
  }

  /**
   * Only the static reference is cleared; an instance already handed out still works.
   */
  public void doUpdate() {
    singleton = null;
  }
}
