/*
 * Caches the acctype1 table as one shared query and answers account-type lookups by returning the
 * nr column for a given acctype. getInstance builds the single instance. When the CACHEDLIST
 * setting is on, getInstance also starts Load, which reopens the dataset on a background thread
 * through run and loadingProcess, and registers the instance for updates. getInstance then waits
 * for that thread before returning. lookup reuses the last matched row where it can, and otherwise
 * searches with lookup and result rows built after the dataset is opened.
 */
package com.galdenix.bee.bl;

import com.galdenix.bee.conf.InstanceMgr;
import com.galdenix.lib.BThread;
import com.galdenix.lib.dx.BDM;
import com.galdenix.lib.dx.BQuery;
import com.borland.dx.dataset.DataRow;
import com.borland.dx.dataset.Locate;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class AccTypeList extends BQuery implements InstanceObserver, BThread {

  private static Logger logger = LoggerFactory.getLogger(AccList.class);

  private static AccTypeList singleton = null;
  private DataRow lookuprow;
  private DataRow resultrow;
  /**
   * Read once per instance from the CACHEDLIST setting; loadingProcess only reopens the dataset
   * and rebuilds the rows when this is set.
   */
  private boolean isCached = Reg.getInstance().getValueBooleanDefaultTrue("CACHEDLIST");
  private boolean isLoadedOnInstance = false;
  private Thread instanceThread;

  public AccTypeList() {
    super(BDM.getDefault());
    String basesql = "SELECT * FROM acctype1";
    setBaseSQL(basesql);
    setSQL(basesql);
    dataset.open();
  }

  public static synchronized AccTypeList getInstance() {
    if (singleton == null) {
      singleton = new AccTypeList();
      if (Reg.getInstance().getValueBooleanDefaultTrue("CACHEDLIST")) {
        singleton.Load();
        // loadingProcess reopens the dataset only while this flag is false, and it resets the flag
        // to false when it finishes.
        singleton.isLoadedOnInstance = true;
        InstanceMgr.getInstance().addObserver(singleton);
      }
    }
    // tunggu sampai thread loading selesai
    if (singleton.instanceThread != null) {
      while (singleton.instanceThread.isAlive()) {
      }
    }
    return singleton;
  }

  private boolean isMatchLastResult(String acctype) {
    if (resultrow == null || acctype == null) {
      return false;
    }
    // Compared ignoring case, so repeating the same acctype in any letter case returns the cached
    // resultrow without searching the dataset.
    return resultrow.getString("acctype").equalsIgnoreCase(acctype) ? true : false;
  }

  private synchronized boolean lookup(String acctype) {
    if (isMatchLastResult(acctype)) {
      return true;
    }

    if (lookuprow != null) {
      lookuprow.setString("acctype", acctype);
      // Locate.FIRST stops at the first row whose acctype equals the key, and on a match that
      // row's values are copied into resultrow.
      return dataset.lookup(lookuprow, resultrow, Locate.FIRST);
    }

    // The first lookup without lookup rows closes the dataset, starts a background Load and opens
    // it here, then builds the lookup rows (the Load's loadingProcess waits for this lookup).
    if (dataset.open()) {
      dataset.close();
    }
    Load();
    this.open();
    lookuprow = new DataRow(dataset, "acctype");
    resultrow = new DataRow(dataset);

    lookuprow.setString("acctype", acctype);
    return dataset.lookup(lookuprow, resultrow, Locate.FIRST);
  }

  public synchronized String getNR(String acctype) {
    if (lookup(acctype)) {
      return resultrow.getString("nr");
    }
    return null;
  }

  public void Load() {
    instanceThread = new Thread(this);
    instanceThread.start();
  }

  public void doUpdate() {
    singleton = null;
  }

  public synchronized void loadingProcess() {
    if (isCached && !isLoadedOnInstance) {
      if (dataset.open()) {
        dataset.close();
      }

      this.open();
      lookuprow = new DataRow(dataset, "acctype");
      resultrow = new DataRow(dataset);
    }
    // Cleared on every run, so a later Load reopens the dataset and rebuilds the lookup and result
    // rows when caching is on.
    isLoadedOnInstance = false;
  }

  public void run() {
    loadingProcess();
  }

}
