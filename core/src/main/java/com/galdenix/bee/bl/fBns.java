/*
 * Calls the database function fBns with item, sale date, business partner, quantity, unit and
 * total, and keeps the bnsno and multi values of the row it returns. search runs the call and
 * stores those two values. getBnsNo with arguments runs search and reads bnsno from the dataset.
 * getBnsNo() and getMulti() return what the last successful search stored. getInstance creates one
 * shared instance on first use, and doUpdate forgets it.
 */
package com.galdenix.bee.bl;

import com.galdenix.bee.conf.InstanceMgr;
import com.galdenix.bee.dl.DM;
import com.galdenix.lib.dx.BFuncSimple;
import com.borland.dx.dataset.Variant;

import java.math.BigDecimal;
import java.sql.Date;

import org.slf4j.LoggerFactory;

public class fBns extends BFuncSimple implements InstanceObserver {

  private static org.slf4j.Logger logger = LoggerFactory.getLogger(fBns.class);

  private static fBns fbns = null;
  String bnsno;
  BigDecimal multi;



  public fBns() {
    super(DM.getDM(), "fBns");
    // All six are input parameters; execute sets each one by name before running the function.
    this.paramAdd("itemid", Variant.STRING, this.PARAM_IN);
    this.paramAdd("saledate", Variant.DATE, this.PARAM_IN);
    this.paramAdd("bpid", Variant.STRING, this.PARAM_IN);
    this.paramAdd("qty", Variant.BIGDECIMAL, this.PARAM_IN);
    this.paramAdd("unit", Variant.STRING, this.PARAM_IN);
    this.paramAdd("total", Variant.BIGDECIMAL, this.PARAM_IN);
    this.initParams();
  }

  public void execute(String itemid, Date saledate, String custid, BigDecimal qty, String unit, BigDecimal total) throws Exception {
    this.paramSetString("itemid",itemid);
    this.paramSetDate("saledate",saledate);
    // The custid argument is passed to the function's bpid parameter.
    this.paramSetString("bpid",custid);
    this.paramSetBigDecimal("qty",qty);
    this.paramSetString("unit",unit);
    this.paramSetBigDecimal("total",total);
    this.execute();
  }

  public static synchronized fBns getInstance() {
    if (fbns == null) {
      fbns = new fBns();
      InstanceMgr.getInstance().addObserver(fbns);
    }
    return fbns;
  }

  //mencari bnsno tesebut di db, kemudian disimpan dalam object dataset.
  public boolean search(String itemid, Date saledate, String custid, BigDecimal qty, String unit, BigDecimal total) {
    // A failed call is logged and reported as false, and bnsno and multi keep the values from the
    // last successful search.
    try {
      this.execute(itemid,saledate,custid,qty,unit,total);
    } catch (Exception ex) {
      logger.error("Failed Searching", ex);
      return false;
    }
    // Both values are read from the dataset's current row after execution.
    if (this.getRowCount()>0) {
      bnsno = this.getString("bnsno");
      multi = this.getBigDecimal("multi");
      return true;
    }
    return false;
  }

  public String getBnsNo(String itemid, Date saledate, String custid, BigDecimal qty, String unit, BigDecimal total) {
    if (search(itemid,saledate,custid,qty,unit,total)) {
      return this.getString("bnsno");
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
    // Only the cached reference is cleared; bnsno and multi of the old object remain readable by
    // anyone still holding it.
    fbns = null;
  }
}
