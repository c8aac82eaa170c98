/*
 * Builds an in-memory lookup of the priority values 1 to 9, each row holding the same number as
 * key and as description, and shares one copy through getInstance. The rows are added while the
 * object is constructed. The shared copy registers with InstanceMgr, so doUpdate can clear the
 * cached copy, after which the next getInstance call builds and registers a new one.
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

public class Priority extends BTable implements
    InstanceObserver, ResourceGetter {

  private static final Logger logger = LoggerFactory.getLogger(Priority.class);
  private static Priority priority = null;
  private final LocaleInstance l = LocaleInstance.getInstance();

  public Priority() {
    super(BDM.getDefault(), "priority", "priority");
    initBTable();
  }

  private void initBTable() {
    Column[] cols = new Column[]{
      new Column("priority", "priority", Variant.STRING),
      new Column("keterangan", "keterangan", Variant.STRING)
    };
    cols = super.addAdditionalColumn(cols);
    super.createDataSet(cols);

    initRow();
  }

  /**
   * Synchronized so that concurrent first calls create and register only one instance.
   */
  public static synchronized Priority getInstance() {
    if (priority == null) {
      priority = BTableProvider.<Priority>createTable(Priority.class);
      InstanceMgr.getInstance().addObserver(priority);
    }
    return priority;
  }

  private void initRow() {
    if (dataset.open()) {
      dataset.close();
    }
    dataset.open();
    DataRow row = new DataRow(dataset);

    // The bounds give exactly nine rows, "1" through "9", stored as strings; one DataRow is reused
    // and both columns are overwritten on each pass.
    for (int i = 1; i < 10; i++) {
      row.setString(0, String.valueOf(i));
      row.setString(1, String.valueOf(i));
      dataset.addRow(row);
    }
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
