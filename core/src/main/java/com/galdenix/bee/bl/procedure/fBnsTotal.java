/*
 * Runs a database function with a sale date, a partner id and a total, and keeps the bnsno and
 * multi of the first row it returns. One shared instance is built on demand and registered with
 * InstanceMgr; doUpdate drops it so the next getInstance rebuilds it. search binds the three
 * values, runs the function and caches the row. getBnsNo with arguments reads the live row, while
 * the no-argument getters return whatever the last hit cached.
 */
package com.galdenix.bee.bl.procedure;

import com.galdenix.bee.bl.InstanceObserver;
import com.galdenix.bee.conf.InstanceMgr;
import com.galdenix.lib.dx.BDM;
import com.galdenix.lib.dx.BFuncSimple;
import com.borland.dx.dataset.Variant;

import java.math.BigDecimal;
import java.sql.Date;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Same pattern as fBns but matches on sale date, partner and total only, without item, quantity or
 * unit.
 */
public class fBnsTotal
    extends BFuncSimple implements InstanceObserver {

  private static Logger logger = LoggerFactory.getLogger(fBnsTotal.class);
  private static fBnsTotal singleton = null;
  private String bnsno;
  private BigDecimal multi;

  public fBnsTotal() {
    super(BDM.getDefault(), "fBnsTotal");
    paramAdd("saledate", Variant.DATE, PARAM_IN);
    paramAdd("bpid", Variant.STRING, PARAM_IN);
    paramAdd("total", Variant.BIGDECIMAL, PARAM_IN);
    initParams();
  }

  /**
   * Synchronized so concurrent first calls create and register only one instance.
   */
  public static synchronized fBnsTotal getInstance() {
    if (singleton == null) {
      singleton = new fBnsTotal();
      InstanceMgr.getInstance().addObserver(singleton);
    }
    return singleton;
  }

  /**
   * The custid argument is bound to the parameter named bpid.
   */
  public void execute(Date saledate, String custid, BigDecimal total) throws
      Exception {
    paramSetDate("saledate", saledate);
    paramSetString("bpid", custid);
    paramSetBigDecimal("total", total);
    execute();
  }

  /**
   * Returns true only when the function runs and returns at least one row; an exception is logged
   * and gives false.
   */
  public boolean search(Date saledate, String custid, BigDecimal total) {
    try {
      execute(saledate, custid, total);
    } catch (Exception ex) {
      logger.error("Failed Searching", ex);
      return false;
    }
    // A miss or a failed execute leaves bnsno and multi from the last hit unchanged.
    if (getRowCount() > 0) {
      bnsno = getString("bnsno");
      multi = getBigDecimal("multi");
      return true;
    }
    return false;
  }

  /**
   * Returns null on a miss or a failure, otherwise the bnsno of the current row.
   */
  public String getBnsNo(Date saledate, String custid, BigDecimal total) {
    if (search(saledate, custid, total)) {
      return getString("bnsno");
    }
    return null;
  }

  /**
   * Both no-argument getters return null until the first successful search on this instance.
   */
  public String getBnsNo() {
    return bnsno;
  }

  public BigDecimal getMulti() {
    return multi;
  }

  public void doUpdate() {
    singleton = null;
  }
}
