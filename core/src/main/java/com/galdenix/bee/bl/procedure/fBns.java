/*
 * Runs the database function fBns with an item, sale date, business partner, quantity, unit and
 * total, and keeps the bnsno and multi values of the first result row. One shared instance is
 * built lazily by getInstance and registered with InstanceMgr. When notified through doUpdate, it
 * drops that instance so the next getInstance call builds a fresh one. search is the entry point:
 * it fills the parameters, runs the function and copies the result into fields that getBnsNo() and
 * getMulti() return later.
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

public class fBns
    extends BFuncSimple implements InstanceObserver {

  private static Logger logger = LoggerFactory.getLogger(fBns.class);
  private static fBns singleton = null;
  private String bnsno;
  private BigDecimal multi;

  public fBns() {
    super(BDM.getDefault(), "fBns");
    paramAdd("itemid", Variant.STRING, PARAM_IN);
    paramAdd("saledate", Variant.DATE, PARAM_IN);
    paramAdd("bpid", Variant.STRING, PARAM_IN);
    paramAdd("qty", Variant.BIGDECIMAL, PARAM_IN);
    paramAdd("unit", Variant.STRING, PARAM_IN);
    paramAdd("total", Variant.BIGDECIMAL, PARAM_IN);
    initParams();
  }

  /**
   * The custid argument is stored under the parameter name bpid, because each setter must use the
   * name declared in the constructor.
   */
  public void execute(String itemid, Date saledate, String custid,
                      BigDecimal qty, String unit, BigDecimal total) throws
      Exception {
    paramSetString("itemid", itemid);
    paramSetDate("saledate", saledate);
    paramSetString("bpid", custid);
    paramSetBigDecimal("qty", qty);
    paramSetString("unit", unit);
    paramSetBigDecimal("total", total);
    execute();
  }

  public static synchronized fBns getInstance() {
    if (singleton == null) {
      singleton = new fBns();
      InstanceMgr.getInstance().addObserver(singleton);
    }
    return singleton;
  }

  public boolean search(String itemid, Date saledate, String custid,
                        BigDecimal qty, String unit, BigDecimal total) {
    try {
      execute(itemid, saledate, custid, qty, unit, total);
    } catch (Exception ex) {
      logger.error("Failed Searching", ex);
      return false;
    }
    // An empty result or a failed run leaves bnsno and multi holding whatever an earlier
    // successful search stored.
    if (getRowCount() > 0) {
      bnsno = getString("bnsno");
      multi = getBigDecimal("multi");
      return true;
    }
    return false;
  }

  public String getBnsNo(String itemid, Date saledate, String custid,
                         BigDecimal qty, String unit, BigDecimal total) {
    if (search(itemid, saledate, custid, qty, unit, total)) {
      return getString("bnsno");
    }
    return null;
  }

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
