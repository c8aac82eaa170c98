/*
 * Builds an in-memory lookup table of barcode types: a dataset with two string columns whose rows
 * pair a code from "1" to "26" with a display name. The rows are filled once in the constructor.
 * getInstance hands out one lazily created shared object, so every caller sees the same dataset.
 */
package com.galdenix.bee.bl.barcode;

import com.galdenix.lib.dx.BSimpleData;
import com.borland.dx.dataset.Column;
import com.borland.dx.dataset.DataRow;
import com.borland.dx.dataset.Variant;

public class BarcodeType extends BSimpleData {
  /**
   * Holds the shared instance; it stays null until the first getInstance call builds it.
   */
  private static BarcodeType me = null;

  public BarcodeType() {
    super("barcodetype", "bartype");
    // Column 0 holds the code and column 1 its description, matching the indexes the setString
    // calls below use. Both are strings, so the code for Code 128 is "5", not the number 5.
    Column[] cols = new Column[] {
        new Column("barcodetype", "barcodetype", Variant.STRING),
        new Column("barcodetypedesc", "barcodetypedesc", Variant.STRING)};
    createDataSet(cols);
    dataset.open();
    // One DataRow is reused for all 26 rows, and both columns are set before every addRow, so no
    // value from the previous row carries into the next.
    DataRow dr = new DataRow(dataset);
    dr.setString(0, "1");
    dr.setString(1, "Codabar 2 of 7");
    dataset.addRow(dr);
    dr.setString(0, "2");
    dr.setString(1, "Code 3 of 9");
    dataset.addRow(dr);
    dr.setString(0, "3");
    dr.setString(1, "Bookland");
    dataset.addRow(dr);
    dr.setString(0, "4");
    dr.setString(1, "Codabar");
    dataset.addRow(dr);
    dr.setString(0, "5");
    dr.setString(1, "Code 128");
    dataset.addRow(dr);
    dr.setString(0, "6");
    dr.setString(1, "Code 128A");
    dataset.addRow(dr);
    dr.setString(0, "7");
    dr.setString(1, "Code 128B");
    dataset.addRow(dr);
    dr.setString(0, "8");
    dr.setString(1, "Code 128C");
    dataset.addRow(dr);
    dr.setString(0, "9");
    dr.setString(1, "Code 39");
    dataset.addRow(dr);
    dr.setString(0, "10");
    dr.setString(1, "EAN128");
    dataset.addRow(dr);
    dr.setString(0, "11");
    dr.setString(1, "EAN13");
    dataset.addRow(dr);
    dr.setString(0, "12");
    dr.setString(1, "GTIN");
    dataset.addRow(dr);
    dr.setString(0, "13");
    dr.setString(1, "Interleave 2 of 5");
    dataset.addRow(dr);
    dr.setString(0, "14");
    dr.setString(1, "Monarch");
    dataset.addRow(dr);
    dr.setString(0, "15");
    dr.setString(1, "NW-7");
    dataset.addRow(dr);
    dr.setString(0, "16");
    dr.setString(1, "PDF417");
    dataset.addRow(dr);
    dr.setString(0, "17");
    dr.setString(1, "SCC-14 Shipping Code");
    dataset.addRow(dr);
    dr.setString(0, "18");
    dr.setString(1, "Shipment Identification Number");
    dataset.addRow(dr);
    dr.setString(0, "19");
    dr.setString(1, "00 UCCEAN128");
    dataset.addRow(dr);
    dr.setString(0, "20");
    dr.setString(1, "Standart 2 of 5");
    dataset.addRow(dr);
    dr.setString(0, "21");
    dr.setString(1, "UCCEAN128");
    dataset.addRow(dr);
    dr.setString(0, "22");
    dr.setString(1, "UPC-A");
    dataset.addRow(dr);
    dr.setString(0, "23");
    dr.setString(1, "USD-3");
    dataset.addRow(dr);
    dr.setString(0, "24");
    dr.setString(1, "USD-4");
    dataset.addRow(dr);
    dr.setString(0, "25");
    dr.setString(1, "USD-S");
    dataset.addRow(dr);
    dr.setString(0, "26");
    dr.setString(1, "Extended Code 39");
    dataset.addRow(dr);
  }

  public static BarcodeType getInstance() {
    // The first call runs the constructor and builds all rows; later calls return that same object
    // without rebuilding.
    if (me == null) me = new BarcodeType();
    return me;
  }

}
