/*
 * Holds the limithistorysupp table, keyed and ordered by code, with a name column, as a lazily
 * built shared instance. getInstance creates it through BTableProvider, loads all rows and
 * registers it with InstanceMgr. When InstanceMgr signals an update, doUpdate drops the shared
 * reference, so the next getInstance builds and reloads a fresh copy. getName maps a code to its
 * name.
 */
package com.galdenix.bee.prchistorypo.bl;

import com.galdenix.bee.bl.InstanceObserver;
import com.galdenix.bee.conf.InstanceMgr;
import com.galdenix.lib.dx.BDM;
import com.galdenix.lib.dx.BTable;
import com.galdenix.lib.dx.Column;
import com.galdenix.lib.dx.provider.BTableProvider;
import com.galdenix.lib.i18n.LocaleInstance;
import com.galdenix.lib.i18n.ResourceGetter;
import com.borland.dx.dataset.DataSetException;
import com.borland.dx.dataset.Variant;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class LimitHistorySupp extends BTable implements InstanceObserver, ResourceGetter {

  private static final Logger logger = LoggerFactory.getLogger(LimitHistorySupp.class);
  private final LocaleInstance l = LocaleInstance.getInstance();
  /**
   * Shared instance; it is null until the first getInstance call and again after doUpdate.
   */
  private static LimitHistorySupp limithistorysupp = null;

  public LimitHistorySupp() {
    super(BDM.getDefault(), "limithistorysupp", "code");
    initBTable();
  }

  private void initBTable() throws DataSetException {

    Column[] cols = new Column[]{
      new Column("code", "code", Variant.STRING), // 0
      new Column("name", "name", Variant.STRING) // 1
    };

    // Columns added by the base class come after code and name, so indexes 0 and 1 below still
    // refer to those two.
    cols = addAdditionalColumn(cols);
    createDataSet(cols);
    setOrderBy("code");

    dataset.getColumn(0).setWidth(5);
    dataset.getColumn(1).setWidth(13);
    dataset.open();
  }

  /**
   * Synchronized so concurrent first calls build and register only one instance. If Load fails,
   * the error is logged and the possibly empty instance is returned but not kept, so the next call
   * loads again.
   */
  public static synchronized LimitHistorySupp getInstance() {
    if (limithistorysupp == null) {
      limithistorysupp = BTableProvider.createTable(LimitHistorySupp.class);
      try {
        limithistorysupp.Load();
      } catch (Exception ex) {
        logger.error("", ex);
        LimitHistorySupp failed = limithistorysupp;
        limithistorysupp = null;
        return failed;
      }
      InstanceMgr.getInstance().addObserver(limithistorysupp);
    }

    return limithistorysupp;
  }

  public void Load() {
    // Passes null as the filter so every row is read, sorted by the order set in initBTable.
    super.Load(null, orderBy);
  }

  public String getName(String id) {
    return find("code", id, "name");
  }


  @Override
  public void doUpdate() {
    // Clears only the shared reference; any caller that still holds the old instance keeps its
    // data.
    limithistorysupp = null;
  }

  @Override
  public String getResourcesUI(String key) {
    return l.getMessageUI(LimitHistorySupp.class, key);
  }

  @Override
  public String getResourcesBL(String key) {
    return l.getMessageBL(LimitHistorySupp.class, key);
  }

  @Override
  public String getResourcesLib(String key) {
    return l.getMessageLib(LimitHistorySupp.class, key);
  }
}
