/*
 * Builds an in-memory lookup table of two rows, key "FALSE" described as "Tidak" and key "TRUE"
 * described as "Ya", and shares one copy through getInstance. The constructor defines the two
 * string columns and fills the rows at once, so the table is usable as soon as it exists. The
 * shared copy registers with InstanceMgr, and its doUpdate callback drops the cached copy so the
 * next getInstance call builds and registers a new one.
 */
package com.galdenix.bee.poinloyalti.bl;

import com.galdenix.bee.bl.InstanceObserver;
import com.galdenix.bee.conf.InstanceMgr;
import com.galdenix.lib.dx.BDM;
import com.galdenix.lib.dx.BTable;
import com.galdenix.lib.dx.Column;
import com.galdenix.lib.dx.provider.BTableProvider;
import com.galdenix.lib.i18n.LocaleInstance;
import com.galdenix.lib.i18n.ResourceGetter;
import com.borland.dx.dataset.DataRow;
import com.borland.dx.dataset.Variant;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class Multiple extends BTable implements
    InstanceObserver, ResourceGetter {

  private static final Logger logger = LoggerFactory.getLogger(Multiple.class);
  /**
   * Cached shared instance of this class despite its name; null until the first getInstance call
   * and again after doUpdate.
   */
  private static Multiple priority = null;
  private final LocaleInstance l = LocaleInstance.getInstance();

  public Multiple() {
    super(BDM.getDefault(), "multiple", "multiple");
    initBTable();
  }

  private void initBTable() {
    Column[] cols = new Column[]{
      new Column("multiple", "multiple", Variant.STRING),
      new Column("keterangan", "keterangan", Variant.STRING)
    };
    cols = super.addAdditionalColumn(cols);
    super.createDataSet(cols);

    initRow();
  }

  public static synchronized Multiple getInstance() {
    if (priority == null) {
      priority = BTableProvider.<Multiple>createTable(Multiple.class);
      InstanceMgr.getInstance().addObserver(priority);
    }
    return priority;
  }

  private void initRow() {
    // Whatever the first open call reports, the dataset is open again before any row is added.
    if (dataset.open()) {
      dataset.close();
    }
    dataset.open();
    // One DataRow is reused; both columns are overwritten before each addRow, so no value carries
    // over between rows.
    DataRow row = new DataRow(dataset);

    row.setString(0, "FALSE");
    row.setString(1, "Tidak");
    dataset.addRow(row);

    row.setString(0, "TRUE");
    row.setString(1, "Ya");
    dataset.addRow(row);
  }

  @Override
  public void doUpdate() {
    priority = null;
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
