/*
 * Looks up last-purchase data for an item and a currency code through the fLastPurcCrc database
 * function. It returns single fields of the result: price, discount expression and amount, unit,
 * tax id and amount, and date. Every getter goes through search, which runs the function only when
 * isMatchLastResult rejects the previous result, and then reads the field from the current row.
 * getInstance creates one shared instance on first use, the constructor opens it, and doUpdate
 * drops it.
 */
package com.galdenix.bee.bl;

import com.galdenix.bee.conf.InstanceMgr;
import com.galdenix.bee.dl.DM;
import com.galdenix.lib.dx.BFuncSimple;
import com.borland.dx.dataset.Variant;

import java.math.BigDecimal;
import java.sql.Date;

import org.slf4j.LoggerFactory;

public class fLastPurc extends BFuncSimple implements InstanceObserver {

  private static org.slf4j.Logger logger = LoggerFactory.getLogger(fLastPurc.
      class);
  private static fLastPurc lp = null;
  String lastMatchItemID = null;
  String lastMatchCrcID = null;

  public fLastPurc() {
    super(DM.getDM(), "fLastPurcCrc");
    this.paramAdd("itemid", Variant.STRING, this.PARAM_IN);
    this.paramAdd("crcid", Variant.STRING, this.PARAM_IN);
    this.initParams();
    this.open();
  }

  public void execute(String itemid, String crcid) throws Exception {
    this.paramSetString("itemid", itemid);
    this.paramSetString("crcid", crcid);
    this.execute();
  }

  private boolean isMatchLastResult(String itemid, String crcid) {
    // The cached result is rejected when the item is null, when the last run returned no rows, or
    // when no item has matched yet.
    if (itemid == null || this.getRowCount() == 0 || lastMatchItemID == null) {
      return false;
    }
    else if (lastMatchItemID.equalsIgnoreCase(itemid)) {
      // Reusing the result also needs a non-null crcid equal to lastMatchCrcID, ignoring case;
      // with a null crcid the function is always run again.
      if ((crcid != null && lastMatchCrcID != null && lastMatchCrcID.equalsIgnoreCase(crcid)) == true) {
        return true;
      }
    }
    return false;
  }

  //mencari pembelian terakhir untuk item dan crc tersebut di db, kemudian disimpan dalam object dataset.
  public boolean search(String itemid, String crcid) {
    if (isMatchLastResult(itemid, crcid) == true) {
      return true;
    }
    try {
      this.execute(itemid, crcid);
    }
    catch (Exception ex) {
      logger.error("Failed Searchin", ex);
      return false;
    }
    if (this.getRowCount() > 0) {
      // Records the item that produced rows. A later search that returns no rows leaves this value
      // in place, but the row-count check in isMatchLastResult then rejects the cached result.
      lastMatchItemID = itemid;
      return true;
    }
    return false;
  }

  public static synchronized fLastPurc getInstance() {
    if (lp == null) {
      lp = new fLastPurc();
      InstanceMgr.getInstance().addObserver(lp);
    }
    return lp;
  }

  public BigDecimal getLPListPrice(String itemid, String crcid) {
    if (this.search(itemid, crcid)) {
      // Each getter returns null when the search fails or finds no rows, so a missing purchase and
      // a null column look the same to callers.
      return this.getBigDecimal("purcprice");
    }
    return null;
  }

  public String getLPDiscExp(String itemid, String crcid) {
    if (this.search(itemid, crcid)) {
      return this.getString("purcdiscexp");
    }
    return null;
  }

  public BigDecimal getLPDiscAmt(String itemid, String crcid) {
    if (this.search(itemid, crcid)) {
      return this.getBigDecimal("purcdiscamt");
    }
    return null;
  }

  public String getLPUnit(String itemid, String crcid) {
    if (this.search(itemid, crcid)) {
      return this.getString("purcunit");
    }
    return null;
  }

  public String getLPTaxID(String itemid, String crcid) {
    if (this.search(itemid, crcid)) {
      return this.getString("purctaxid");
    }
    return null;
  }

  public BigDecimal getLPTaxAmt(String itemid, String crcid) {
    if (this.search(itemid, crcid)) {
      return this.getBigDecimal("purctaxamt");
    }
    return null;
  }

  public Date getLPDate(String itemid, String crcid) {
    if (this.search(itemid, crcid)) {
      return this.getDate("purcdate");
    }
    return null;
  }
  
  public void doUpdate() {
    // Drops only the shared reference, so the next getInstance call builds, opens and registers a
    // new instance.
    lp = null;
  }
}
