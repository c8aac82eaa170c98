/*
 * Provides the fixed list of payment method codes as an in-memory table with localized
 * descriptions. It is not loaded from the database: the constructor opens the empty dataset and
 * adds six rows. For each row it refills the same DataRow with a code and the resource text for
 * that code, then adds it.
 */
package com.galdenix.bee.bl;

import com.galdenix.bee.dl.DM;
import com.galdenix.lib.dx.BTable;
import com.galdenix.lib.dx.Column;
import com.galdenix.lib.i18n.LocaleInstance;
import com.galdenix.lib.i18n.ResourceGetter;
import com.borland.dx.dataset.DataRow;
import com.borland.dx.dataset.Variant;

import org.slf4j.LoggerFactory;

public class CaraByr extends BTable implements ResourceGetter {
  private static org.slf4j.Logger logger = LoggerFactory.getLogger(CaraByr.class);
  LocaleInstance l = LocaleInstance.getInstance();
  public CaraByr() {
    // The table name and the key column are both "crbyr".
    super(DM.getDM(), "crbyr", "crbyr");
    Column[] cols = new Column[] {
        new Column("crbyr", this.getResourcesBL("col.crbyr"), Variant.STRING),
        new Column("crbyrdesc", this.getResourcesBL("col.crbyrdesc"), Variant.STRING)
    };

    createDataSet(cols);
    dataset.open();

    DataRow row = new DataRow(dataset);
    // The column indexes follow the array: 0 is the code "crbyr" and 1 is the description
    // "crbyrdesc".
    row.setString(0, "CASH");
    row.setString(1, this.getResourcesBL("row.cash"));
    dataset.addRow(row);

    row.setString(0, "BTRF");
    row.setString(1, this.getResourcesBL("row.btrf"));
    dataset.addRow(row);

    row.setString(0, "CHQ");
    row.setString(1, this.getResourcesBL("row.chq"));
    dataset.addRow(row);

    row.setString(0, "OVER");
    row.setString(1, this.getResourcesBL("row.over"));
    dataset.addRow(row);

    row.setString(0, "DBC");
    row.setString(1, this.getResourcesBL("row.dbc"));
    dataset.addRow(row);

    row.setString(0, "CRC");
    row.setString(1, this.getResourcesBL("row.crc"));
    dataset.addRow(row);

  }

  public String getResourcesUI(String key) {
    return l.getMessageUI(this.getClass(), key);
  }

  public String getResourcesBL(String key) {
    return l.getMessageBL(this.getClass(), key);
  }

  public String getResourcesLib(String key) {
    return l.getMessageLib(this.getClass(), key);
  }
}
