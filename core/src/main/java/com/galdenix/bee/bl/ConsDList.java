/*
 * Lists consignment detail rows joined with their consignment header, so a pid can be mapped to
 * its consignment number and customer. getInstance builds and loads one shared instance and
 * registers it with InstanceMgr; doUpdate clears it so the next call rebuilds it. The field list
 * reports qtysellin as the quantity still out: sold in minus sold out minus returned, for example
 * 10 − 3 − 1 = 6.
 */
package com.galdenix.bee.bl;

import com.galdenix.bee.conf.InstanceMgr;
import com.galdenix.lib.dx.BDM;
import com.galdenix.lib.dx.BQuerySimple;
import com.borland.dx.sql.dataset.QueryDescriptor;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class ConsDList extends BQuerySimple implements InstanceObserver {
  private static final Logger logger = LoggerFactory.getLogger(ConsDList.class);
  private static ConsDList consDList = null;

  public ConsDList() {
    // consd is the table and consno,consdno its key; shared column names are qualified because the
    // load query joins cons.
    super(BDM.getDefault(), "consd", "consno,consdno",
          "cons.custid, cons.canvasid, consd.consno, consd.consdno, itemid, consd.whid, pid, (qtysellin-qtysellout-qtycret) AS qtysellin, unit, consd.listprice, consd.discexp, isdraft");
    // Newest consignment numbers come first.
    setOrderBy("consno desc");
    dataset.open();
  }

  public static synchronized ConsDList getInstance() {
    if (consDList == null) {
      consDList = new ConsDList();
      try {
        consDList.Load();
      }
      catch (Exception ex) {
        logger.error("", ex);
      }
      InstanceMgr.getInstance().addObserver(consDList);
    }
    return consDList;
  }

  /**
   * Drafts are always left out; a given filter is added to that condition. All matching rows are
   * loaded, so find() sees every pid.
   */
  public void Load(String filter, String orderby) {
    // The shared sql buffer is cleared first so each load builds a fresh statement.
    sql.delete(0, sql.length());
    sql.append("SELECT ").append(sfieldNames).
        append(" FROM ").append(tableName).
        append(" LEFT JOIN cons ON consd.consno=cons.consno WHERE cons.isdraft=FALSE ");
    // filter and orderby are inserted as raw SQL; null or empty skips that clause.
    if (filter != null && !filter.equalsIgnoreCase("")) {
      sql.append(" AND ").append(filter);
    }
    if (orderby != null && !orderby.equalsIgnoreCase("")) {
      sql.append(" ORDER BY ").append(orderby);
    }

    dataset.close();
    provider.setQuery(new QueryDescriptor(BDM.getDefault().getDatabase(),
                                          sql.toString()));
    dataset.setProvider(provider);

    try {
      dataset.open();
    }
    catch (Throwable e) {
      throw e;
    }
  }

  public String getConsNo(String pid) {
    return find("pid", pid, "consno");
  }

  public String getCustID(String pid) {
    return find("pid", pid, "custid");
  }

  public void doUpdate() {
    consDList = null;
  }

}
