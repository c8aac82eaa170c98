/*
 * Keeps a list of warehouse ids and names in one QueryDataSet and serves name lookups, cyclic
 * scrolling and a SQL filter built from the ids. There are two shared instances.
 * getInstance(usrid) fills its list synchronously through Load(usrid) with the fWhList query for
 * that user. getInstance() fills its list from the whole wh table on a background thread, through
 * run and loadingProcess. Both getInstance methods wait for that thread before returning, and
 * getRowCount joins it. lookuprow and resultrow are rebuilt against the reopened dataset after
 * each load.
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

import org.slf4j.LoggerFactory;

public class WhList implements InstanceObserver, BThread {

  private static org.slf4j.Logger logger = LoggerFactory.getLogger(WhList.class);
  /**
   * Shared by every method; each load closes the dataset, sets a new query and reopens it.
   */
  private QueryDataSet dataset = new QueryDataSet();
  private static WhList singleton = null;
  private static WhList singletonAll = null;
  String usrid;
  DataRow lookuprow;
  DataRow resultrow;
  /**
   * Row chosen by the last whScroll call; it keeps its value between calls.
   */
  int row = 0;
  Thread instanceThread;

  //jika singleton masih null, daftar gudang untuk usrid dimuat lebih dulu,
  //lalu menunggu thread loading (jika ada) selesai
  public static synchronized WhList getInstance(String usrid) {
    // usrid matters only on the first call; later calls return the cached list whatever usrid they
    // pass.
    if (singleton == null) {
      singleton = new WhList();
      singleton.Load(usrid);
      InstanceMgr.getInstance().addObserver(singleton);
    }
    // Load(usrid) starts no thread, so for this instance instanceThread stays null and the wait is
    // skipped.
    if (singleton.instanceThread != null) {
      while (singleton.instanceThread.isAlive()) {
        ;
      }
    }
    return singleton;
  }

  public static synchronized WhList getInstance() {
    if (singletonAll == null) {
      singletonAll = new WhList();
      singletonAll.Load();
      InstanceMgr.getInstance().addObserver(singletonAll);
    }
    if (singletonAll.instanceThread != null) {
      while (singletonAll.instanceThread.isAlive()) {
        ;
      }
    }
    return singletonAll;
  }

  //memuat daftar gudang untuk usrid tersebut dari db, kemudian disimpan dalam object dataset.
  public void Load(String usrid) {
    // The user id goes through BHelp.QuoteSingle before it is placed in the fWhList call, and the
    // rows come back sorted by whname.
    String sql = "select distinct * from fWhList(" +
        BHelp.QuoteSingle(usrid) +
        ") f order by f.whname";
    dataset.close();
    dataset.setQuery(new QueryDescriptor(DM.getDM().getDatabase(), sql));
    dataset.open();
    // lookuprow holds only the whid column and serves as the search key; resultrow receives the
    // whole matching row.
    lookuprow = new DataRow(dataset, "whid");
    resultrow = new DataRow(dataset);
  }

  public DataSet getDataSet() {
    return dataset;
  }

  //melakukan pencarian data
  public boolean isMatchLastResult(String whid) {
    lookuprow.setString("whid", whid);
    // Copies the first row whose whid matches into resultrow and returns false when no row
    // matches.
    return this.dataset.lookup(lookuprow, resultrow, Locate.FIRST);
  }

  public void Load() {
    // Returns at once while the query runs in run() on the new thread, so callers must wait for
    // that thread before reading the dataset, as getInstance and getRowCount do.
    instanceThread = new Thread(this);
    instanceThread.start();
  }

  public int getRowCount() {
    // This waits for a running load to end before counting, so the count matches the list this
    // instance already holds.
    if (instanceThread != null) {
      try {
        instanceThread.join();
      }
      catch (InterruptedException e) {
        Thread.currentThread().interrupt();
      }
    }
    return dataset.getRowCount();

  }

  public String getWhName(String whid) {
    if (this.isMatchLastResult(whid)) {
      return resultrow.getString("whname");
    }
    return null;
  }


  /**
   * Moves the cursor to oldWH, steps one row forward or back with wrap-around, and returns the
   * whid found there. With 3 rows and oldWH on row 2, '+' gives 3, which equals the count, so the
   * result wraps to row 0; '-' from row 0 gives -1 and wraps to row 2. Any other key reuses row
   * from the previous call.
   */
  public String whScroll(String oldWH, char key) {
    lookuprow.setString("whid", oldWH);
    this.dataset.locate(lookuprow, Locate.FIRST);
    if (key == '+') {
      row = this.dataset.getRow() + 1;
      if (row == this.dataset.getRowCount()) {
        row = 0;
      }
    }
    else if (key == '-') {
      row = this.dataset.getRow() - 1;
      if (row < 0) {
        row = this.dataset.getRowCount() - 1;
      }
    }
    dataset.goToRow(row);
    return dataset.getString("whid");
  }


  /**
   * Builds a bracketed OR condition over every whid in the list and closes it with clauses that
   * also accept a null or empty field. For ids A and B and field f, the result is "( f=qA OR f=qB
   * OR f IS NULL OR f='' ) ", where qA is A passed through BHelp.QuoteSingle. With one row, the
   * loop opens the bracket and the check after the loop closes it; with no rows the result is
   * empty.
   */
  public String getFilterList(String fieldname) {
    StringBuffer buf = new StringBuffer();
    for (int i = 0; i < this.getDataSet().getRowCount(); i++) {
      this.getDataSet().goToRow(i);
      if (i == 0) {
        buf.append("( " + fieldname + "=" +
                   BHelp.QuoteSingle(this.getDataSet().getString("whid")));
      }
      else if (i == this.getDataSet().getRowCount() - 1) {
        buf.append(" OR " +
                   fieldname + "=" + BHelp.QuoteSingle(this.getDataSet().getString("whid")) +
                   " OR " + fieldname + " IS NULL OR " +
                   fieldname + "='' ) ");
      }
      else {
        buf.append(" OR " + fieldname + "=" +
                   BHelp.QuoteSingle(this.getDataSet().getString("whid")));
      }
    }
    if (this.getDataSet().getRowCount() == 1) {
      buf.append(" OR " + fieldname + " IS NULL OR " +
                 fieldname + "='' ) ");
    }
    return buf.toString();
  }


  public void doUpdate() {
    // Both cached lists are dropped together, so the next call to either getInstance reloads.
    singleton = null;
    singletonAll = null;
  }

  //memuat semua gudang ke dataset
  public void loadingProcess() {
    String sql = "select whid,whname from wh";
    dataset.close();
    dataset.setQuery(new QueryDescriptor(DM.getDM().getDatabase(), sql));
    dataset.open();
    lookuprow = new DataRow(dataset, "whid");
    resultrow = new DataRow(dataset);
  }

  public void run() {
    loadingProcess();
  }

}
