/*
 * Loads consd detail rows joined to their cons header, keeping only rows whose header is not a
 * draft, and looks up a pid's consno or custid. getInstance builds one shared instance on first
 * use, loads it and registers it with InstanceMgr. doUpdate drops the cached reference so that the
 * next getInstance call builds and loads a fresh one. Load rebuilds the SQL in the shared buffer,
 * closes the dataset, installs the new query on the provider and reopens it.
 */
package com.galdenix.bee.bl;

import com.galdenix.bee.conf.InstanceMgr;
import com.galdenix.bee.dl.DM;
import com.galdenix.lib.dx.BQuerySimple;
import com.borland.dx.sql.dataset.QueryDescriptor;

import org.slf4j.LoggerFactory;

public class ConsDList
    extends BQuerySimple implements InstanceObserver {
  private static org.slf4j.Logger logger = LoggerFactory.getLogger(ConsDList.class);
  private static ConsDList consDList = null;

  public ConsDList() {
    // The qtysellin column is computed as qtysellin minus qtysellout minus qtycret, so 10, 3 and 2
    // come back as 5.
    super(DM.getDM(),
          "consd",
          "consno,consdno",
          "cons.custid, cons.canvasid, consd.consno, itemid, consd.whid, pid, (qtysellin-qtysellout-qtycret) AS qtysellin, unit, consd.listprice, consd.discexp, isdraft");
    setOrderBy("consno desc");
    dataset.open();
  }

  public static synchronized ConsDList getInstance() {
    if (consDList == null) {
      consDList = new ConsDList();
      consDList.Load();
      InstanceMgr.getInstance().addObserver(consDList);
    }
    return consDList;
  }

  @Override
  public void Load(String filter, String orderby) {
    // The buffer is cleared first so that text from an earlier Load does not stay in front of the
    // new statement.
    sql.delete(0, sql.length());
    sql.append("SELECT " + sfieldNames + " FROM " + tableName +
               " LEFT JOIN cons ON consd.consno=cons.consno ");
    // Draft rows are always excluded; a given filter is added to the isdraft condition.
    sql.append(" WHERE cons.isdraft=FALSE ");
    // An empty filter or orderby string is treated the same as null, and no clause is added.
    if (filter != null && !filter.equalsIgnoreCase("")) {
      sql.append(" AND " + filter);
    }
    if (orderby != null && !orderby.equalsIgnoreCase("")) {
      sql.append(" ORDER BY " + orderby);
    }
    // All matching rows are loaded, so find can see every pid.

    dataset.close();
    provider.setQuery(new QueryDescriptor(DM.
        getDM().getDatabase(), sql.toString()));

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
