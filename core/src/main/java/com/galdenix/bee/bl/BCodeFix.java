/*
 * Barcode field definitions are kept as one shared, lazily built table with an id, a name and two
 * short fields, startidx and len, ordered by id. getInstance constructs the table, runs Load,
 * moves the cursor to the first row and registers it for updates. Load fills the rows and rebuilds
 * the reusable locate row, and locate depends on that row, so Load must run before locate.
 * doUpdate drops the shared reference.
 */
package com.galdenix.bee.bl;

import com.galdenix.bee.conf.InstanceMgr;
import com.galdenix.bee.dl.DM;
import com.galdenix.lib.dx.BTable;
import com.galdenix.lib.dx.Column;
import com.galdenix.lib.i18n.LocaleInstance;
import com.galdenix.lib.i18n.ResourceGetter;
import com.borland.dx.dataset.DataRow;
import com.borland.dx.dataset.Variant;
import com.borland.dx.dataset.Locate;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Barcode field definitions, each with a start index and length, kept as a singleton that is reset
 * through doUpdate.
 */
public class BCodeFix extends BTable implements InstanceObserver, ResourceGetter {

  private static Logger logger = LoggerFactory.getLogger(BCodeFix.class);
  private static BCodeFix bcodefix = null;
  DataRow locrow;
  LocaleInstance l = LocaleInstance.getInstance();

  public BCodeFix() {
    super(DM.getInstance(), "bcodefix", "bcodefixid");
    Column[] cols = {new Column("bcodefixid", getResourcesBL("col.bcodefixid"), Variant.STRING), new Column("bcodefixname",
      getResourcesBL("col.bcodefixname"), Variant.STRING), new Column("startidx", getResourcesBL("col.startidx"), Variant.SHORT),
      new Column("len", getResourcesBL("col.len"), Variant.SHORT)
    };
    setOrderBy("bcodefixid");
    createDataSet(cols);
    // The dataset is opened empty here. Rows only appear once Load runs.
    getDataSet().open();
  }

  public static synchronized BCodeFix getInstance() {
    if (bcodefix == null) {
      bcodefix = new BCodeFix();
      bcodefix.Load();
      // Leaving the cursor on the first row means callers reading the current row without locating
      // see the lowest bcodefixid.
      bcodefix.getDataSet().first();
      InstanceMgr.getInstance().addObserver(bcodefix);
    }
    return bcodefix;
  }

  @Override
  public void Load() {
    super.Load(null, orderBy);
    // The locate row is rebuilt on every Load because it is bound to the current dataset.
    locrow = new DataRow(getDataSet(), "bcodefixid");
  }

  /**
   * This moves the cursor to the first row whose bcodefixid matches and returns false if none
   * does. It needs locrow from Load, so a table built with new and never loaded cannot locate.
   */
  public boolean locate(String bcodefixid) {
    locrow.setString("bcodefixid", bcodefixid);
    return getDataSet().locate(locrow, Locate.FIRST);
  }

  @Override
  public void doUpdate() {
    // Only the static reference is cleared. The next getInstance builds, loads and registers a new
    // table.
    bcodefix = null;
  }

  @Override
  public String getResourcesUI(String key) {
    return l.getMessageUI(this.getClass(), key);
  }

  @Override
  public String getResourcesBL(String key) {
    return l.getMessageBL(this.getClass(), key);
  }

  @Override
  public String getResourcesLib(String key) {
    return l.getMessageLib(this.getClass(), key);
  }
}
