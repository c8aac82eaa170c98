/*
 * Caches routing headers (rouid, rouname, itemid) in one shared list and answers name and id
 * lookups from it. When a lookup misses and isSaved is false, a second list queries the database
 * for just that key. The rows it finds are appended to the shared list, so the next lookup for
 * that key hits the cache. Registering with InstanceMgr lets doUpdate drop both lists, and the
 * next getInstance then builds and loads fresh ones.
 */
package com.galdenix.bee.bl;

import com.galdenix.bee.conf.InstanceMgr;
import com.galdenix.bee.dl.DM;
import com.galdenix.lib.BHelp;
import com.galdenix.lib.dx.BQuerySimple;
import com.borland.dx.dataset.DataRow;

import org.slf4j.LoggerFactory;

public class RoutingList extends BQuerySimple implements InstanceObserver {
  private org.slf4j.Logger logger;
  private static RoutingList roulist = null;
  /**
   * Second list used only to run the per-key queries; its rows are copied into the shared list and
   * it is never handed out.
   */
  private static RoutingList lazyLoader = null;
  /**
   * When true, a cache miss returns null without querying the database.
   */
  private boolean isSaved = false;

  public RoutingList() {
    super(DM.getDM(), "rou", "rouno", "rouid, rouname, itemid");
    logger = LoggerFactory.getLogger(RoutingList.class);
    dataset.open();
  }

  public static synchronized RoutingList getInstance() {
    if(roulist == null) {
      roulist = new RoutingList();
      // The helper list is created along with the shared one, and getLazyLoader rebuilds it on its
      // own if doUpdate has cleared it.
      lazyLoader = new RoutingList();
      roulist.Load();
      InstanceMgr.getInstance().addObserver(roulist);
    }
    return roulist;
  }

  @Override
  public void Load(String filter, String orderBy) {
    super.Load(filter, orderBy);
  }

  private static synchronized RoutingList getLazyLoader() {
    if (lazyLoader == null) {
      lazyLoader = new RoutingList();
    }
    return lazyLoader;
  }

  /**
   * Example: for an id missing from the cache, the helper loads the rows whose rouid equals the
   * quoted id, copies each into this list, and returns rouname from the helper's current row.
   */
  public String getRouName(String Id) {
    String retval = find("rouid", Id, "rouname");
    if (retval == null && !isSaved) {
      RoutingList lazyLoader = getLazyLoader();
      lazyLoader.Load(String.format("rouid=%s", BHelp.QuoteSingle(Id)));
      DataRow dr = new DataRow(getDataSet());
      int counter = lazyLoader.getDataSet().getRowCount();
      for (int i = 0; i < counter; i++) {
        lazyLoader.getDataSet().goToRow(i);
        lazyLoader.getDataSet().copyTo(dr);
        getDataSet().addRow(dr);
      }
      // With no matching rows the value stays null; with several, the last row visited
      // supplies the value.
      if (counter > 0) {
        retval = lazyLoader.getDataSet().getString("rouname");
      }
    }
    return retval;
  }

  /**
   * Follows the same cache-then-query path as getRouName, keyed by itemid and returning rouid; an
   * item with several routings gives the rouid of the last row visited.
   */
  public String getRouteIDbyItem(String itemid) {
    String retval = find("itemid", itemid, "rouid");
    if (retval == null && !isSaved) {
      RoutingList lazyLoader = getLazyLoader();
      lazyLoader.Load(String.format("itemid=%s", BHelp.QuoteSingle(itemid)));
      DataRow dr = new DataRow(getDataSet());
      int counter = lazyLoader.getDataSet().getRowCount();
      for (int i = 0; i < counter; i++) {
        lazyLoader.getDataSet().goToRow(i);
        lazyLoader.getDataSet().copyTo(dr);
        getDataSet().addRow(dr);
      }
      if (counter > 0) {
        retval = lazyLoader.getDataSet().getString("rouid");
      }
    }
    return retval;
  }

  /**
   * Clears only the static references; this object keeps its rows, and callers that still hold it
   * go on using them.
   */
  public void doUpdate() {
    roulist = null;
    lazyLoader = null;
  }

  public boolean isSaved() {
    return isSaved;
  }

  public void setIsSaved(boolean isSaved) {
    this.isSaved = isSaved;
  }
}
