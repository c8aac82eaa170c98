/*
 * Holds branch lists in two cached instances that share one doUpdate reset. getInstance(usrid)
 * fills one from the fBranchList function for a user, while getInstance() fills the other from the
 * whole branch table on a background thread. Both getters wait for that thread before returning.
 * Both Load paths leave lookuprow and resultrow ready for isMatchLastResult, which needs one of
 * them to have run first.
 */
package com.galdenix.bee.bl;

import com.galdenix.bee.conf.InstanceMgr;
import com.galdenix.bee.dl.DM;
import com.galdenix.lib.BHelp;
import com.galdenix.lib.BThread;
import com.borland.dx.dataset.DataRow;
import com.borland.dx.dataset.DataSet;
import com.borland.dx.dataset.Locate;
import com.borland.dx.sql.dataset.QueryDataSet;
import com.borland.dx.sql.dataset.QueryDescriptor;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class BranchList
    implements InstanceObserver, BThread {

  private static Logger logger = LoggerFactory.getLogger(BranchList.class);

  private QueryDataSet dataset = new QueryDataSet();
  private static BranchList singleton = null;
  private static BranchList singletonAll = null;
  String usrid;
  DataRow lookuprow;
  DataRow resultrow;
  Thread instanceThread;

  /**
   * Mengembalikan daftar cabang berdasarkan opsipilih tabel otorisasicabang
   * @param usrid String id login user
   * @return BranchList
   */
  public synchronized static BranchList getInstance(String usrid) {
    // The user id is only used when the instance is first built. Later calls with another id get
    // the same cached list until doUpdate clears it.
    if (singleton == null) {
      singleton = new BranchList();
      singleton.Load(usrid);
      InstanceMgr.getInstance().addObserver(singleton);
    }
    // Load(usrid) runs inline and never sets instanceThread, so for this instance the wait below
    // is skipped.
    if (singleton.instanceThread != null) {
      while (singleton.instanceThread.isAlive()) {
        // tunggu sampai thread selesai
      }
    }

    return singleton;
  }

  /**
   * @return BranchList
   */
  public synchronized static BranchList getInstance() {
    if (singletonAll == null) {
      singletonAll = new BranchList();
      singletonAll.Load();
      InstanceMgr.getInstance().addObserver(singletonAll);
    }
    // Spins until loadingProcess has opened the dataset, so the caller never gets a list that is
    // still loading.
    if (singletonAll.instanceThread != null) {
      while (singletonAll.instanceThread.isAlive()) {
        // tunggu sampai thread selesai
      }
    }

    return singletonAll;
  }

  public void Load(String usrid) {
    String sql =
        "select distinct * from fBranchList(" + BHelp.QuoteSingle(usrid) +
        ") f order by f.branchname";

    dataset.close();
    dataset.setQuery(new QueryDescriptor(DM.getDM().getDatabase(),
                                         sql));
    dataset.open();
    lookuprow = new DataRow(dataset, "branchid");
    resultrow = new DataRow(dataset);
  }

  public DataSet getDataSet() {
    return dataset;
  }

  /**
   * Looks the id up in the branchid column. It returns true if any row matches, and the first
   * matching row is copied into resultrow.
   */
  public boolean isMatchLastResult(String branchid) {
    lookuprow.setString("branchid", branchid);
    return dataset.lookup(lookuprow, resultrow, Locate.FIRST);
  }

  // untuk ditampilkan
  public void Load() {
    instanceThread = new Thread(this);
    instanceThread.start();
  }

  /**
   * Both caches are static, so calling this on either instance resets both.
   */
  public void doUpdate() {
    singleton = null;
    singletonAll = null;
  }

  /**
   * proses load data dari database
   */
  public void loadingProcess() {
    String sql = "select branchid,branchname from branch";

    dataset.close();
    dataset.setQuery(new QueryDescriptor(DM.getDM().getDatabase(),
                                         sql));
    dataset.open();
    lookuprow = new DataRow(dataset, "branchid");
    resultrow = new DataRow(dataset);
  }

  /**
   * override dari BThread interface
   */
  public void run() {
    loadingProcess();
  }
}
