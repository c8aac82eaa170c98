/*
 * Holds a fixed two-row lookup of down-payment types, PAY and RCV, each with a description from BL
 * resources, built in the constructor on an in-memory dataset with columns dptype and dptypedesc.
 * getInstance lazily creates one shared instance.
 */
package com.galdenix.bee.bl;

import com.galdenix.lib.dx.BSimpleData;
import com.galdenix.lib.dx.Column;
import com.galdenix.lib.i18n.LocaleInstance;
import com.galdenix.lib.i18n.ResourceGetter;
import com.borland.dx.dataset.DataRow;
import com.borland.dx.dataset.Variant;

import org.slf4j.LoggerFactory;

public class DPType extends BSimpleData implements ResourceGetter {

  private static org.slf4j.Logger logger = LoggerFactory.
      getLogger(DPType.class);

  /**
   * Created on the first getInstance call and kept for the life of the class.
   */
  static private DPType singleton;

  public DPType() {
    super("dptype", "dptype");
    final Column cols[] = new Column[]{
      new Column("dptype", "dptype", Variant.STRING),
      new Column("dptypedesc", "dptypedesc", Variant.STRING)
    };
    createDataSet(cols);
    // The dataset is opened before rows are added to it.
    dataset.open();

    // One DataRow is filled for PAY, added, then refilled with RCV and added again.
    DataRow row = new DataRow(dataset);

    row.setString(0, "PAY");
    row.setString(1, getResourcesBL("row.pay"));
    dataset.addRow(row);

    row.setString(0, "RCV");
    row.setString(1, getResourcesBL("row.rcv"));
    dataset.addRow(row);
  }

  /**
   * Synchronized so two threads calling it first at the same time still create only one instance.
   */
  static synchronized public DPType getInstance() {
    if (singleton == null) {
      singleton = new DPType();
    }
    return singleton;
  }

  public String getResourcesUI(String key) {
    return null;
  }

  public String getResourcesBL(String key) {
    return LocaleInstance.getInstance().getMessageBL(this.getClass(), key);
  }

  public String getResourcesLib(String key) {
    return null;
  }
}
