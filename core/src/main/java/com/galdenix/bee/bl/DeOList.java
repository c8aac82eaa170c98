/*
 * Keeps a shared query over deod's deono and sono columns, built and opened by getInstance and
 * registered with InstanceMgr so doUpdate can drop it. getSONO answers a single lookup with its
 * own query dataset, reusing that dataset for every call.
 */
package com.galdenix.bee.bl;

import com.galdenix.bee.conf.InstanceMgr;
import com.galdenix.bee.dl.DM;
import com.galdenix.lib.dx.BQuery;
import com.borland.dx.dataset.DataRow;
import com.borland.dx.sql.dataset.QueryDataSet;
import com.borland.dx.sql.dataset.QueryDescriptor;

import org.slf4j.LoggerFactory;

public class DeOList
    extends BQuery
    implements InstanceObserver {

  private static org.slf4j.Logger logger = LoggerFactory.
      getLogger(DeOList.class);

  /**
   * DeOList single instance
   */
  private static DeOList query = null;

  DataRow lookuprow = null;

  DataRow resultrow = null;

  String[] kol = {"deono"};

  /**
   * Holds the SQL text of the most recent getSONO call.
   */
  String sqlsono = null;

  StringBuffer billto = null;
  StringBuffer shipto = null;

  /**
   * Reused by every getSONO call, so two calls at once would share and reopen it.
   */
  QueryDataSet qds = new QueryDataSet();

  public DeOList() {
    super(DM.getDM());
    String sql = "SELECT deono, sono FROM deod";
    setBaseSQL(sql);
    setSQL(sql);
  }

  static synchronized public DeOList getInstance() {
    if (query == null) {
      query = new DeOList();
      query.Load();
      InstanceMgr.getInstance().addObserver(query);
    }
    return query;
  }

  public void Load() {
    open();
    lookuprow = new DataRow(dataset, kol);
    resultrow = new DataRow(dataset);
  }

    /**
     * Closes qds, runs a query for the given deono and returns sono from the first row it lands
     * on; a null deono is formatted as the text null inside the quotes.
     */
    public String getSONO(String deono) {

        String sono = null;
        // quotes are doubled so the value stays inside the SQL literal
        String safeDeono = deono == null ? null : deono.replace("'", "''");
        sqlsono = String.format("select sono from deod where deono='%s'", safeDeono);
        if (qds.isOpen()) {
            qds.close();

        }
        qds.setQuery(new QueryDescriptor(DM.getDM().getDatabase(), sqlsono));
        qds.open();
        sono = qds.getString("sono");
        return sono;
    }


  /**
   * Clears the shared reference so the next getInstance builds and reloads a fresh query.
   */
  public void doUpdate() {
    query = null;
  }

}
