/*
 * Builds a small in-memory lookup table of charge types, filled with two fixed rows. It is reached
 * through a lazily created shared instance, so callers can turn a charge type code into its
 * description without touching the database.
 */
package com.galdenix.bee.purccost.bl;

import com.galdenix.lib.dx.BSimpleData;
import com.galdenix.lib.dx.Column;
import com.borland.dx.dataset.DataRow;
import com.borland.dx.dataset.Variant;

public class ChargeType extends BSimpleData implements
    com.galdenix.bee.purccost.bl.constant.ChargeType {

  private static  ChargeType singleton;
  public static final String COLUMN_ID = "chargetype";
  public static final String COLUMN_DESC = "chargetypedesc";

  public ChargeType() {
    super("chargetype", "chargetype");
    initBTable();
  }

  private void initBTable() {
    Column[] cols = new Column[] {
        new Column(COLUMN_ID, "chargetype", Variant.STRING),
        new Column(COLUMN_DESC, "chargetypedesc", Variant.STRING)
    };
    cols = addAdditionalColumn(cols);
    createDataSet(cols);
    dataset.open();

    // One DataRow buffer is filled, added, then refilled with the second entry and added again.
    DataRow row = new DataRow(dataset);
    row.setString(COLUMN_ID, "CHARGEDBY");
    row.setString(COLUMN_DESC, "Ditagih");
    dataset.addRow(row);

    row.setString(COLUMN_ID, "CHARGEDTO");
    row.setString(COLUMN_DESC, "Ditanggung");
    dataset.addRow(row);
  }

  /**
   * Synchronized so that concurrent first calls cannot each create their own table.
   */
  public static synchronized ChargeType getInstance() {
    if(null == singleton) {
      singleton = new ChargeType();
    }
    return singleton;
  }

  /**
   * Looks up the row whose id column equals chargeType through the inherited find and returns its
   * description column; for example, CHARGEDTO yields Ditanggung.
   */
  public String getDescription(String chargeType) {
    return find(COLUMN_ID, chargeType, COLUMN_DESC);
  }


}
