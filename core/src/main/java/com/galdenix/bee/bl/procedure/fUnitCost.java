/*
 * Reads an item's unit cost by calling the database function funitcost through a one-row query,
 * given a warehouse, an optional pid, an optional quantity and a unit. Both refresh overloads
 * build the call text, close any open query and open the new one, and the public getters then read
 * the first column. A single instance comes from getInstance, is registered with InstanceMgr and
 * is cleared by doUpdate.
 */
package com.galdenix.bee.bl.procedure;

import com.galdenix.bee.bl.InstanceObserver;
import com.galdenix.bee.conf.InstanceMgr;
import com.galdenix.lib.BHelp;
import com.galdenix.lib.dx.BDM;
import com.borland.dx.sql.dataset.QueryDataSet;
import com.borland.dx.sql.dataset.QueryDescriptor;

import java.math.BigDecimal;

public class fUnitCost
    implements InstanceObserver {
  private static fUnitCost singleton = null;
  private QueryDataSet qds = new QueryDataSet();

  public static synchronized fUnitCost getInstance() {
    if (singleton == null) {
      singleton = new fUnitCost();
      InstanceMgr.getInstance().addObserver(singleton);
    }
    return singleton;
  }

  private void refresh(String itemid, String whid,String pid, String unit) {
    // The result is cast to NUMERIC(19,4), so the returned cost carries four decimal places.
    StringBuilder sql = new StringBuilder(
        "select CAST(funitcost(" + BHelp.QuoteSingle(itemid) + "," +
        BHelp.QuoteSingle(whid) + "," + BHelp.QuoteSingle(pid) + "," +
        BHelp.QuoteSingle(unit) + ") AS NUMERIC(19,4))");
    if (qds.isOpen()) {
      qds.close();
    }
    qds.setQuery(new QueryDescriptor(BDM.getDefault().getDatabase(),
                                     sql.toString()));
    qds.open();
  }

  private void refresh(String itemid, String whid, String pid, BigDecimal qty, String unit) {
    // Unlike the string arguments, qty is not quoted and goes into the call text in its toString
    // form, for example 2.50.
    StringBuilder sql = new StringBuilder(
        "select CAST(funitcost(" + BHelp.QuoteSingle(itemid) + "," +
        BHelp.QuoteSingle(whid) + "," + BHelp.QuoteSingle(pid) + "," + qty +
        "," +
        BHelp.QuoteSingle(unit) + ") AS NUMERIC(19,4))");
    if (qds.isOpen()) {
      qds.close();
    }
    qds.setQuery(new QueryDescriptor(BDM.getDefault().getDatabase(),
                                     sql.toString()));
    qds.open();
  }

  public BigDecimal getUnitCost(String itemid, String whid, String unit) {
    // No pid is given here, so null takes its place in the four-argument call.
    refresh(itemid, whid,null, unit);
    return qds.getBigDecimal(0);
  }


  public BigDecimal getUnitCostPID(String itemid, String whid, String pid, String unit) {
    refresh(itemid, whid,pid, unit);
    return qds.getBigDecimal(0);
  }

  public BigDecimal getUnitCostPID(String itemid, String whid, String pid, BigDecimal qty, String unit) {
    refresh(itemid, whid,pid, qty,unit);
    return qds.getBigDecimal(0);
  }

  public void doUpdate() {
    singleton = null;
  }

}
