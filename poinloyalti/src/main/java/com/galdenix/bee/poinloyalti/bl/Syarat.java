/*
 * Builds an in-memory lookup of three conditions, keys ITEM, ITEMGRPBRAND and ALL with their
 * display descriptions, and shares one copy through getInstance. The rows are filled during
 * construction, right after the two string columns are defined. The shared copy registers with
 * InstanceMgr, and doUpdate drops the cached copy so the next getInstance call rebuilds and
 * registers it.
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

public class Syarat extends BTable implements
    InstanceObserver, ResourceGetter {

  private static final Logger logger = LoggerFactory.getLogger(Syarat.class);
  private static Syarat syarat = null;
  private final LocaleInstance l = LocaleInstance.getInstance();

  public Syarat() {
    super(BDM.getDefault(), "syarat", "syarat");
    initBTable();
  }

  private void initBTable() {
    Column[] cols = new Column[]{
      new Column("syarat", "syarat", Variant.STRING),
      new Column("keterangan", "keterangan", Variant.STRING)
    };
    cols = super.addAdditionalColumn(cols);
    super.createDataSet(cols);

    initRow();
  }

  public static synchronized Syarat getInstance() {
    if (syarat == null) {
      syarat = BTableProvider.<Syarat>createTable(Syarat.class);
      InstanceMgr.getInstance().addObserver(syarat);
    }
    return syarat;
  }

  private void initRow() {
    // The first open call's result only decides whether to close; the dataset is open in every
    // case when the rows are added.
    if (dataset.open()) {
      dataset.close();
    }
    dataset.open();
    DataRow row = new DataRow(dataset);

    // The same DataRow is reused for all three rows, with both columns set each time before
    // addRow.
    row.setString(0, "ITEM");
    row.setString(1, "Item");
    dataset.addRow(row);

    row.setString(0, "ITEMGRPBRAND");
    row.setString(1, "Item Group + Merk");
    dataset.addRow(row);

    row.setString(0, "ALL");
    row.setString(1, "Semua Item");
    dataset.addRow(row);

  }

  @Override
  public void doUpdate() {
    syarat = null;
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
