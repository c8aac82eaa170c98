/*
 * Keeps read-only cash-account lookup data in two shared instances. The per-user instance runs
 * fCashList for a user id joined with cash for crcid and loads synchronously. The other instance
 * selects the cash table on a background thread through run and loadingProcess, and getInstance
 * returns it only after that thread ends. Every load rebuilds lookuprow and resultrow;
 * isMatchLastResult fills resultrow, which the getters then read. doUpdate clears both shared
 * instances.
 */
package com.galdenix.bee.bl;

import com.galdenix.bee.conf.InstanceMgr;
import com.galdenix.bee.dl.DM;
import com.galdenix.lib.BHelp;
import com.galdenix.lib.BThread;
import com.borland.dx.dataset.DataRow;
import com.borland.dx.dataset.DataSet;
import com.borland.dx.sql.dataset.QueryDataSet;
import com.borland.dx.sql.dataset.QueryDescriptor;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class CashList implements InstanceObserver, BThread {
  private static Logger logger = LoggerFactory.getLogger(CashList.class);

  private QueryDataSet dataset = new QueryDataSet();
  private static CashList singleton = null;
  private static CashList singletonAll = null;
  String usrid;
  /**
   * Key row on cashid and result row holding one full matched record; both are recreated after
   * each reload because they depend on the dataset's current columns.
   */
  DataRow lookuprow;
  DataRow resultrow;
  Thread instanceThread;

  /**
   * Load(usrid) runs on the calling thread, so instanceThread stays null for this instance and the
   * wait is skipped.
   */
  public static synchronized CashList getInstance(final String usrid) {
    if (singleton == null) {
      singleton = new CashList();
      singleton.Load(usrid);
      InstanceMgr.getInstance().addObserver(singleton);
    }
    if (singleton.instanceThread != null) {
      while (singleton.instanceThread.isAlive()) {
      }
    }
    return singleton;
  }
  
  /**
   * Load starts the loader thread, and the instance is returned only once that thread has
   * finished.
   */
  public static synchronized CashList getInstance() {
    if (singletonAll == null) {
      singletonAll = new CashList();
      singletonAll.Load();
      InstanceMgr.getInstance().addObserver(singletonAll);
    }
    if (singletonAll.instanceThread != null) {
      while (singletonAll.instanceThread.isAlive()) {
      }
    }
    return singletonAll;
  }

  /**
   * A non-empty where is appended after WHERE as given; null or empty loads every row the function
   * returns.
   */
  public void Load(final String usrid, final String where) {
    String sql = "select distinct f.*,c.crcid from fCashList(" + BHelp.QuoteSingle(usrid) + ")"
            + " f LEFT JOIN cash c ON f.cashid=c.cashid";
    if (where != null && where.length() > 0) {
      sql = sql + " WHERE " + where;
    }
    dataset.close();
    dataset.setQuery(new QueryDescriptor(DM.getDM().getDatabase(), sql));
    dataset.open();

    lookuprow = new DataRow(dataset, "cashid");
    resultrow = new DataRow(dataset);
  }
  
  public void Load(final String usrid) {
    String sql = new StringBuilder().append("select distinct f.*, c.crcid from fCashList(").append(BHelp.QuoteSingle(usrid)).append(") f ").
            append("LEFT JOIN cash c ON f.cashid=c.cashid").toString();
    dataset.close();
    dataset.setQuery(new QueryDescriptor(DM.getDM().getDatabase(), sql));
    dataset.open();

    lookuprow = new DataRow(dataset, "cashid");
    resultrow = new DataRow(dataset);
  }

  public DataSet getDataSet() {
    return dataset;
  }

  /**
   * Returns whether a row with this cashid exists and copies it into resultrow for the getters
   * that follow.
   */
  public boolean isMatchLastResult(final String cashid) {
    lookuprow.setString("cashid", cashid);
    return dataset.lookup(lookuprow, resultrow, 32);
  }

  public int getRowCount() {
    // Reloads the whole cash table first, replacing any fCashList result this instance held.
    loadingProcess();
    return dataset.getRowCount();
  }

  public void Load() {
    instanceThread = new Thread(this);
    instanceThread.start();
  }

  @Override
  public void doUpdate() {
    // Clears both shared instances, whichever one received the notice.
    singleton = null;
    singletonAll = null;
  }

  public String getCrcID(final String cashid) {
    if (isMatchLastResult(cashid)) {
      return resultrow.getString("crcid");
    } else {
      // Unknown cash ids give null.
      return null;
    }
  }
  
  public boolean isAutoReconOut(final String cashid) {
    if (isMatchLastResult(cashid)) {
      return resultrow.getBoolean("isautoreconcileout");
    } else {
      // An unknown cash id counts as auto-reconciling, so true is returned; isAutoReconIn does the
      // same.
      return true;
    }
  }

  public boolean isAutoReconIn(final String cashid) {
    if (isMatchLastResult(cashid)) {
      return resultrow.getBoolean("isautoreconcilein");
    } else {
      return true;
    }
  }

  @Override
  public void loadingProcess() {
    // Loads only the five columns the lookups read, without the fCashList per-user filter.
    String sql = "SELECT cashid, cashdesc, crcid, isautoreconcileout, isautoreconcilein FROM cash";
    dataset.close();
    dataset.setQuery(new QueryDescriptor(DM.getDM().getDatabase(), sql));
    dataset.open();

    lookuprow = new DataRow(dataset, "cashid");
    resultrow = new DataRow(dataset);
  }

  @Override
  public void run() {
    loadingProcess();
  }
}
