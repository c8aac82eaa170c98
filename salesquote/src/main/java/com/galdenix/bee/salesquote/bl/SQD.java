/*
 * Defines the line items of a sales quote as a detail dataset on table "sqd", keyed by "sqno,
 * sqdno". Construction builds the columns, lets subclasses extend them and adjust them through
 * addAdditionalColumn and initTable, then creates and opens the dataset with this object as its
 * calc-field and column-change listener. Column changes are forwarded together with a watch list
 * of pricing columns. Two calculated columns give each line's extended amounts, and postRow clears
 * a row that has no item id.
 */
package com.galdenix.bee.salesquote.bl;

import com.galdenix.bee.bl.BLUtil;
import com.galdenix.bee.bl.BTSDetail;
import com.galdenix.bee.bl.ItemList;
import com.galdenix.bee.bl.SOD;
import com.galdenix.lib.BArrayString;
import com.galdenix.lib.dx.BDM;
import com.galdenix.lib.dx.Column;
import com.galdenix.lib.dx.JBSQL;
import com.galdenix.lib.i18n.LocaleInstance;
import com.borland.dx.dataset.CalcFieldsListener;
import com.borland.dx.dataset.ColumnChangeListener;
import com.borland.dx.dataset.DataChangeEvent;
import com.borland.dx.dataset.DataChangeListener;
import com.borland.dx.dataset.DataRow;
import com.borland.dx.dataset.DataSet;
import com.borland.dx.dataset.DataSetException;
import com.borland.dx.dataset.ReadRow;
import com.borland.dx.dataset.Variant;

import java.util.HashMap;
import java.util.TooManyListenersException;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class SQD extends BTSDetail
  implements CalcFieldsListener, ColumnChangeListener,
  DataChangeListener {
  private static Logger logger = LoggerFactory.getLogger(SOD.class);
  private LocaleInstance l = LocaleInstance.getInstance();
  /**
   * Filled in initBTable before initTable runs, so overrides of initTable can look up every
   * column, added ones included.
   */
  protected HashMap hm;

  /**
   * Passed to handleColumnChanged on each change: the item, quantity, unit, price, discount and
   * tax columns.
   */
  private String[] _colwatch = new String[] {
      "itemid",
      "qty",
      "unit",
      "listprice",
      "discexp",
      "discamt",
      "disc2amt",
      "taxid",
      "taxamt",
  };
  private BArrayString colwatch = new BArrayString(_colwatch);

  public SQD() {
    // The key has two parts: the quote number plus the line number within that quote.
    super(BDM.getDefault(), "sqd", "sqno, sqdno");
    initBTable();
  }

  private void initBTable() {
    Column[] cols = new Column[] {
        new Column("sqno", "sqno", Variant.STRING),
        new Column("sqdno", "No", Variant.SHORT),
        new Column("srepid", "srepid", Variant.STRING),
        new Column("whid", "whid", Variant.STRING),
        new Column("itemid", "itemid", Variant.STRING),
        new Column("itemdesc", "itemdesc", Variant.STRING),
        new Column("pid", "pid", Variant.STRING),
        new Column("qty", "qty", Variant.BIGDECIMAL),
        new Column("unit", "unit", Variant.STRING),
        new Column("conv", "conv", Variant.BIGDECIMAL),
        new Column("qtyx", "qtyx", Variant.BIGDECIMAL),
        new Column("cost", "cost", Variant.BIGDECIMAL),
        new Column("listprice", "listprice", Variant.BIGDECIMAL),
        new Column("baseprice", "baseprice", Variant.BIGDECIMAL),
        new Column("discexp", "discexp", Variant.STRING),
        new Column("discamt", "discamt", Variant.BIGDECIMAL),
        new Column("disc2amt", "disc2amt", Variant.BIGDECIMAL),
        new Column("taxid", "taxid", Variant.STRING),
        new Column("taxamt", "taxamt", Variant.BIGDECIMAL),
        new Column("isclosed", "isclosed", Variant.BOOLEAN),
        new Column("subtotal", "subtotal", Variant.BIGDECIMAL),
        new Column("deptid", "deptid", Variant.STRING),
        new Column("prjid", "prjid", Variant.STRING),
        new Column("sqdnote", "Keterangan", Variant.STRING),
        new Column("subtotaltax", "subtotaltax", Variant.BIGDECIMAL),
        new Column("subtotalbasic", "subtotalbasic", Variant.BIGDECIMAL),
        new Column("taxableamt", "taxableamt", Variant.BIGDECIMAL),
        new Column("totaltaxamt", "totaltaxamt", Variant.BIGDECIMAL),
        new Column("totaldiscamt", "totaldiscamt", Variant.BIGDECIMAL),
        new Column("totaldisc2amt", "totaldisc2amt", Variant.BIGDECIMAL),
        new Column("basesubtotal", "basesubtotal", Variant.BIGDECIMAL),
        new Column("basetotaltaxamt", "basetotaltaxamt", Variant.BIGDECIMAL),
        new Column("basftotaltaxamt", "basftotaltaxamt", Variant.BIGDECIMAL)
    };

    // Runs first, so that columns added by a subclass also get the scale, the ordinal and an entry
    // in hm.
    cols = addAdditionalColumn(cols);
    BLUtil.setBigDecimalScale(cols);
    BLUtil.setDataPreferredOrdinal(cols);
    hm = JBSQL.ColumnsToHashMap(cols);
    // Must run after hm is assigned, since it reads from it; a name missing from the map makes the
    // cast-and-call throw NullPointerException.
    initTable();
    createDataSet(cols);
    try {
      // The calc listener makes the dataset call calcFields to fill subtotaltax and subtotalbasic
      // for each row.
      dataset.addCalcFieldsListener(this);
      dataset.addColumnChangeListener(this);
    }
    catch (DataSetException ex) {
      ex.printStackTrace();
    }
    catch (TooManyListenersException ex) {
      ex.printStackTrace();
    }
    dataset.open();
  }

  /**
   * Hook for subclasses; the default returns the array unchanged.
   */
  protected Column[] addAdditionalColumn(Column[] cols) {
    return cols;
  }

  /**
   * Makes taxid read-only and hides subtotalbasic, then marks the two subtotals as calculated so
   * calcFields computes them instead of the table.
   */
  protected void initTable() {
    ( (Column) hm.get("taxid")).setEditable(false);
    ( (Column) hm.get("subtotalbasic")).setVisible(0);
    JBSQL.setCalc( (Column) hm.get("subtotaltax"));
    JBSQL.setCalc( (Column) hm.get("subtotalbasic"));

  }

  public void changed(DataSet dataSet, com.borland.dx.dataset.Column column, Variant variant) {
    if (bypass)
      return;
    // Unlike the header, the colwatch list is passed along so the handler knows which pricing
    // columns to react to.
    handleColumnChanged(colwatch, dataSet, column, variant);
  }

  public void validate(DataSet dataSet, com.borland.dx.dataset.Column column, Variant variant) throws Exception,
      DataSetException {
    if (bypass)
      return;
    handleValidate(dataSet, column, variant);
  }

  public void calcFields(ReadRow readRow, DataRow dataRow, boolean isPosted) {
    readRow.getString("itemid");
    ItemList.getInstance();
    // subtotalbasic = qty × (listprice − discamt), so discamt acts per unit; for example qty 2,
    // listprice 100 and discamt 10 give 180.
    dataRow.setBigDecimal("subtotalbasic", readRow.getBigDecimal("qty").multiply(readRow.getBigDecimal(
        "listprice").subtract(readRow.getBigDecimal("discamt"))));
    // subtotaltax = qty × (baseprice − discamt + taxamt); for example qty 2, baseprice 90, discamt
    // 10 and taxamt 9 give 2 × 89 = 178.
    dataRow.setBigDecimal("subtotaltax", readRow.getBigDecimal("qty").multiply(readRow.getBigDecimal(
        "baseprice").subtract(readRow.getBigDecimal("discamt")).add(readRow.getBigDecimal("taxamt"))));
  }

  public void postRow(DataChangeEvent dataChangeEvent) throws Exception {
    // A row whose itemid is null or empty is cleared instead of being posted with values.
    if (getDataSet().isNull("itemid") || getDataSet().getString("itemid").length() <= 0) {
      getDataSet().emptyRow();
    }
  }

  public void dataChanged(DataChangeEvent dataChangeEvent) {

  }

  public String getResourcesUI(String key) {
    // Each lookup is keyed by SQD.class through the shared locale instance; the BL and Lib
    // variants below work the same way.
    return l.getMessageUI(SQD.class, key);
  }

  public String getResourcesBL(String key) {
    return l.getMessageBL(SQD.class, key);
  }

  public String getResourcesLib(String key) {
    return l.getMessageLib(SQD.class, key);
  }
}
