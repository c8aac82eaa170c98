/*
 * Looks up an item's last purchase in a given currency through the database function fLastPurcCrc,
 * with one getter for each column. Every getter calls search first and then reads a column of the
 * current result row. When nothing is found, the price getter returns zero and the others return
 * null. One shared instance comes from getInstance and is registered with InstanceMgr, and
 * doUpdate clears it so the next call builds a new one.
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

public class fLastPurc
    extends BFuncSimple
    implements InstanceObserver {
  private static Logger logger = LoggerFactory.getLogger(fLastPurc.
      class);
  private static fLastPurc lp = null;
  private String lastMatchItemID = null;
  private String lastMatchCrcID = null;

  public fLastPurc() {
    // The function name passed here is fLastPurcCrc, not the class name, and open is called only
    // after the parameters exist.
    super(BDM.getDefault(), "fLastPurcCrc");
    paramAdd("itemid", Variant.STRING, PARAM_IN);
    paramAdd("crcid", Variant.STRING, PARAM_IN);
    initParams();
    open();
  }

  public void execute(String itemid, String crcid) throws Exception {
    paramSetString("itemid", itemid);
    paramSetString("crcid", crcid);
    execute();
  }

  /**
   * Reports a hit only when there are rows and both ids match the stored ones, ignoring case; a
   * null itemid or crcid never matches.
   */
  private boolean isMatchLastResult(String itemid, String crcid) {
    if (itemid == null) {
      return false;
    }
    if (getRowCount() > 0 && lastMatchItemID != null && lastMatchItemID.equalsIgnoreCase(itemid) &&
        crcid != null && lastMatchCrcID != null &&
        lastMatchCrcID.equalsIgnoreCase(crcid)) {
      return true;
    }
    return false;
  }

  public boolean search(String itemid, String crcid) {
    if (isMatchLastResult(itemid, crcid)) {
      return true;
    }
    try {
      execute(itemid, crcid);
    } catch (Exception ex) {
      logger.error("Failed Searchin", ex);
      return false;
    }
    // On a hit only lastMatchItemID is recorded, and a search that returns no rows leaves it as it
    // was.
    if (getRowCount() > 0) {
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

  /**
   * Returns zero rather than null when no purchase is found, so callers can use the price in
   * arithmetic directly.
   */
  public BigDecimal getLPListPrice(String itemid, String crcid) {
    if (search(itemid, crcid)) {
      return getBigDecimal("purcprice");
    }
    return BigDecimal.ZERO;
  }

  public String getLPDiscExp(String itemid, String crcid) {
    if (search(itemid, crcid)) {
      return getString("purcdiscexp");
    }
    return null;
  }

  public BigDecimal getLPDiscAmt(String itemid, String crcid) {
    if (search(itemid, crcid)) {
      return getBigDecimal("purcdiscamt");
    }
    return null;
  }

  public String getLPUnit(String itemid, String crcid) {
    if (search(itemid, crcid)) {
      return getString("purcunit");
    }
    return null;
  }

  public String getLPTaxID(String itemid, String crcid) {
    if (search(itemid, crcid)) {
      return getString("purctaxid");
    }
    return null;
  }

  public BigDecimal getLPTaxAmt(String itemid, String crcid) {
    if (search(itemid, crcid)) {
      return getBigDecimal("purctaxamt");
    }
    return null;
  }

  public Date getLPDate(String itemid, String crcid) {
    if (search(itemid, crcid)) {
      return getDate("purcdate");
    }
    return null;
  }

  public void doUpdate() {
    lp = null;
  }
}
