/*
 * Builds an in-memory table of the two ways a cost can be distributed, by subtotal or by quantity.
 * It is filled once in the constructor and shared through a lazily created instance.
 */
package com.galdenix.bee.purccost.bl;

import com.galdenix.lib.dx.BSimpleData;
import com.galdenix.lib.dx.Column;
import com.borland.dx.dataset.DataRow;
import com.borland.dx.dataset.Variant;

public class CostDistType extends BSimpleData implements
    com.galdenix.bee.purccost.bl.constant.CostDistType {
  private static CostDistType singleton;
  public static final String COLUMN_ID = "costtype";
  public static final String COLUMN_DESC = "costtypedesc";

  public CostDistType() {
    super("costtype", "costtype");
    initBTable();
  }

  private void initBTable() {
    Column[] cols = new Column[] {
        new Column(COLUMN_ID, "costtype", Variant.STRING),
        new Column(COLUMN_DESC, "costtypedesc", Variant.STRING)
    };
    cols = addAdditionalColumn(cols);
    createDataSet(cols);
    dataset.open();

    // The same DataRow buffer serves both entries: it is refilled with QTY after the SUBTOTAL row
    // is added.
    DataRow row = new DataRow(dataset);
    row.setString(COLUMN_ID, "SUBTOTAL");
    row.setString(COLUMN_DESC, "Proporsi Subtotal");
    dataset.addRow(row);

    row.setString(COLUMN_ID, "QTY");
    row.setString(COLUMN_DESC, "Proposi Qty");
    dataset.addRow(row);
  }

  /**
   * Synchronized so that only one table is built even if the first calls race.
   */
  public static synchronized CostDistType getInstance(){
    if(null == singleton){
      singleton = new CostDistType();
    }
    return singleton;
  }
}
