/*
 * Keeps one shared, lazily loaded copy of selected columns of the fa table so callers can look up
 * fixed assets by faid. getInstance builds and loads the copy on first use and registers it with
 * InstanceMgr as an observer. doUpdate drops the shared reference, so the next getInstance builds
 * a fresh, reloaded copy. The lookup methods all reuse the same lookupRow and resultRow, which
 * Load recreates.
 */
package com.galdenix.bee.bl;

import com.galdenix.bee.conf.InstanceMgr;
import com.galdenix.lib.dx.BDM;
import com.galdenix.lib.dx.BQuerySimple;
import com.borland.dx.dataset.DataRow;
import com.borland.dx.dataset.Locate;

import java.math.BigDecimal;
import java.sql.Date;

import org.slf4j.LoggerFactory;

public class FAList extends BQuerySimple implements InstanceObserver {

  private static final org.slf4j.Logger logger = LoggerFactory.getLogger(FAList.class);
  /**
   * Shared instance. It stays null until the first getInstance call and is reset to null by
   * doUpdate.
   */
  private static FAList fa = null;
  /**
   * lookupRow carries only the faid search key and resultRow receives the matched row. Both stay
   * null until Load has run.
   */
  private DataRow lookupRow, resultRow;

  public FAList() {
    super(BDM.getDefault(), "fa", "faid",
        "faid, faname, acqcost, acqdate, faitype, isposted, rsdval, "
            + "deprid, eclife, fabv, lastdeprdate, accumcost");
  }

  /**
   * Synchronized so concurrent first calls build only one instance. A load failure is only logged,
   * and the instance is still cached and registered.
   */
  public synchronized static FAList getInstance() {
    if (fa == null) {
      fa = new FAList();
      try {
        fa.Load();
      } catch (Exception ex) {
        logger.error("", ex);
      }
      InstanceMgr.getInstance().addObserver(fa);
    }
    return fa;
  }

  @Override
  public void Load(String filter, String orderBy) {
    super.Load(filter, orderBy);
    // The search and result rows are rebuilt on each load so they belong to the newly loaded
    // dataset.
    this.lookupRow = new DataRow(getDataSet(), "faid");
    this.resultRow = new DataRow(getDataSet());
  }

  public boolean isFAValid(String faid) {
    if (lookupRow == null || resultRow == null) {
      return false;
    }
    lookupRow.setString("faid", faid);
    // Locate.FIRST stops at the first row whose faid matches. The method returns false when there
    // is no match or when nothing has been loaded yet.
    return getDataSet().lookup(lookupRow, resultRow, Locate.FIRST);
  }

  public String getDesc(String faid) {
    return find("faid", faid, "faname");
  }

  /**
   * The method returns zero both when the asset is missing and when the cache is not loaded, so a
   * zero result does not prove that the asset exists. getBookValue and getAccumulationCost follow
   * the same pattern for fabv and accumcost.
   */
  public BigDecimal getResiduValue(String faid) {
    BigDecimal retval = BigDecimal.ZERO;
    if (lookupRow != null && resultRow != null) {
      lookupRow.setString("faid", faid);
      if (getDataSet().lookup(lookupRow, resultRow, Locate.FIRST)) {
        retval = resultRow.getBigDecimal("rsdval");
      }
    }
    return retval;
  }

  public BigDecimal getBookValue(String faid) {
    BigDecimal retval = BigDecimal.ZERO;
    if (lookupRow != null && resultRow != null) {
      lookupRow.setString("faid", faid);
      if (getDataSet().lookup(lookupRow, resultRow, Locate.FIRST)) {
        retval = resultRow.getBigDecimal("fabv");
      }
    }
    return retval;
  }

  public BigDecimal getAccumulationCost(String faid) {
    BigDecimal retval = BigDecimal.ZERO;
    if (lookupRow != null && resultRow != null) {
      lookupRow.setString("faid", faid);
      if (getDataSet().lookup(lookupRow, resultRow, Locate.FIRST)) {
        retval = resultRow.getBigDecimal("accumcost");
      }
    }
    return retval;
  }

  /**
   * This moves the dataset cursor instead of copying values. lookupRow is used without a null
   * check, so Load must have run before this call.
   */
  public boolean gotoFA(String faid) {
    lookupRow.setString("faid", faid);
    return getDataSet().locate(lookupRow, Locate.FIRST);
  }

  /**
   * Appends a row to the loaded dataset with five columns set. The other listed columns, such as
   * deprid and fabv, are left unset.
   */
  public void addRow(String faid, String faname, BigDecimal acqCost, Date acqDate,
      BigDecimal rsdval) {
    DataRow dr = new DataRow(getDataSet());
    dr.setString("faid", faid);
    dr.setString("faname", faname);
    dr.setBigDecimal("acqcost", acqCost);
    dr.setDate("acqdate", acqDate);
    dr.setBigDecimal("rsdval", rsdval);
    getDataSet().addRow(dr);
  }

  @Override
  public void doUpdate() {
    // Clears the shared reference rather than reloading this object, so existing holders keep the
    // old data until they call getInstance again.
    fa = null;
  }
}
