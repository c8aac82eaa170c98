/*
 * Shared query over the detail lines of non-draft sales, joined to their sale header and to the
 * matching stock row, with the highest sale number first. getInstance builds it, loads it and
 * registers it as an observer. Load rebuilds the SQL and reopens the data set, and the pid lookups
 * read the loaded rows.
 */
package com.galdenix.bee.bl;

import com.galdenix.bee.conf.InstanceMgr;
import com.galdenix.bee.dl.DM;
import com.galdenix.lib.dx.BQuerySimple;
import com.borland.dx.sql.dataset.QueryDescriptor;

import org.slf4j.LoggerFactory;

public class SellOutList extends BQuerySimple implements InstanceObserver {
  private static org.slf4j.Logger logger = LoggerFactory.getLogger(SellOutList.
      class);
  private static SellOutList me = null;

  public SellOutList() {
    super(DM.getDM(), "saled", "saleno,saledno",
          "sale.custid, sale.canvasid, saled.saleno,saled.itemid,saled.whid,saled.pid,saled.qty,saled.unit,"+
          "saled.listprice,saled.discexp, stock.qty as qtystock, saled.consno, isdraft");

    setOrderBy("saleno desc");
    dataset.open();
  }

  public static synchronized SellOutList getInstance() {
    if (me == null) {
      me = new SellOutList();
      me.Load();
      InstanceMgr.getInstance().addObserver(me);
    }
    return me;
  }

  @Override
  public void Load(String filter, String orderby) {
    // Empties the shared sql buffer so each Load builds a fresh statement rather than appending to
    // the previous one.
    sql.delete(0, sql.length());
    sql.append("SELECT " + sfieldNames + " FROM " + tableName +
               " LEFT JOIN sale ON saled.saleno=sale.saleno " +
               "LEFT JOIN stock ON saled.whid=stock.whid AND saled.itemid=stock.itemid AND saled.pid=stock.pid ");

    // A null or empty filter keeps only the draft test. Otherwise the filter is joined after it
    // with AND, so "sale.custid='C1'" gives WHERE sale.isdraft=FALSE AND sale.custid='C1'.
    if (filter != null && !filter.equalsIgnoreCase("")) {
      sql.append(" WHERE sale.isdraft=FALSE AND " + filter);
    } else {
      sql.append(" WHERE sale.isdraft=FALSE");
    }
    if (orderby != null && !orderby.equalsIgnoreCase("")) {
      sql.append(" ORDER BY " + orderby);
    }
    // Closed before the query is replaced, then reopened below to run the new statement.
    dataset.close();

    provider.setQuery(new QueryDescriptor(DM.getDM().getDatabase(),
                                          sql.toString()));
    dataset.setProvider(provider);

    try {
      dataset.open();
    } catch (Throwable e) {
      throw e;
    }
  }
  
  /**
   * Searches only the rows already loaded, so draft sales are never found.
   */
  public String getSaleNo(String pid){
    return find("pid", pid, "saleno");
  }
  
  public String getCustID(String pid){
    return find("pid", pid, "custid");
  }

  public void doUpdate() {
    me = null;
  }
}
