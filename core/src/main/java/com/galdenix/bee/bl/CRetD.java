/*
 * Holds the line items of a return in table "cretd", keyed by "cretno" and "cretdno" and loaded in
 * that order. The constructor declares the columns, marks two subtotal columns as calculated,
 * hides the last column, registers the object as a calc, column-change and data-change listener,
 * and opens the dataset. Edits pass through validate and changed to the base-class handlers, but
 * changed passes only the columns listed in colwatch. postRow clears a row that has no item before
 * it is posted, and setWhID_All stamps one warehouse on every line.
 */
package com.galdenix.bee.bl;

import com.galdenix.bee.dl.DM;
import com.galdenix.lib.BArrayString;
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

import org.slf4j.LoggerFactory;

/**
 * Detail object class for AR return transaction
 */
public class CRetD extends BTSDetail implements CalcFieldsListener,
    ColumnChangeListener, DataChangeListener {

  private static org.slf4j.Logger logger = LoggerFactory.getLogger(CRetD.class);
  /**
   * Columns whose changes are forwarded to handleColumnChanged; edits to any other column are not
   * passed on from changed.
   */
  String _colwatch[] = new String[]{"itemid", "qty", "unit", "listprice",
    "discexp", "discamt", "disc2amt", "taxid", "taxamt"};
  BArrayString colwatch = new BArrayString(_colwatch);
  private String custid;
  boolean isTaxed;
  boolean TaxInc;
  boolean data_change = false;

  LocaleInstance l = LocaleInstance.getInstance();

  public CRetD() {
    super(DM.getDM(), "cretd", "cretno, cretdno");
    Column[] cols = new Column[]{
      new Column("cretno", this.getResourcesBL("col.cretno"),
             Variant.STRING),
      new Column("cretdno", this.getResourcesBL("col.cretdno"),
             Variant.SHORT),
      new Column("whid", this.getResourcesBL("col.whid"),
             Variant.STRING),
      new Column("itemid", this.getResourcesBL("col.itemid"),
             Variant.STRING),
      new Column("itemdesc", this.getResourcesBL("col.itemdesc"),
             Variant.STRING),
      new Column("pid", this.getResourcesBL("col.pid"),
             Variant.STRING),
      new Column("qty", this.getResourcesBL("col.qty"),
             Variant.BIGDECIMAL),
      new Column("unit", this.getResourcesBL("col.unit"),
             Variant.STRING),
      new Column("conv", this.getResourcesBL("col.conv"),
             Variant.BIGDECIMAL),
      new Column("qtyx", this.getResourcesBL("col.qtyx"),
             Variant.BIGDECIMAL),
      new Column("cost", this.getResourcesBL("col.cost"),
             Variant.BIGDECIMAL),
      new Column("listprice", this.getResourcesBL("col.listprice"),
             Variant.BIGDECIMAL),
      new Column("baseprice", this.getResourcesBL("col.baseprice"),
             Variant.BIGDECIMAL),
      new Column("discexp", this.getResourcesBL("col.discexp"),
             Variant.STRING),
      new Column("discamt", this.getResourcesBL("col.discamt"),
             Variant.BIGDECIMAL),
      new Column("disc2amt", this.getResourcesBL("col.disc2amt"),
             Variant.BIGDECIMAL),
      new Column("taxid", this.getResourcesBL("col.taxid"),
             Variant.STRING),
      new Column("taxamt", this.getResourcesBL("col.taxamt"),
             Variant.BIGDECIMAL),
      new Column("subtotal", this.getResourcesBL("col.subtotal"),
             Variant.BIGDECIMAL),
      new Column("subtotaltax", this.getResourcesBL("col.subtotaltax"),
             Variant.BIGDECIMAL),
      new Column("deptid", this.getResourcesBL("col.deptid"),
             Variant.STRING),
      new Column("prjid", this.getResourcesBL("col.prjid"),
             Variant.STRING),
      new Column("consno", this.getResourcesBL("col.consno"),
             Variant.STRING),
      new Column("cretdnote", this.getResourcesBL("col.cretdnote"),
             Variant.STRING),
      new Column("consdno", this.getResourcesBL("col.consdno"),
             Variant.SHORT),
      new Column("subtotalbasic", this.getResourcesBL("col.subtotalbasic"),
             Variant.BIGDECIMAL),
      // qty * (listprice - discamt), tax not added
      new Column("taxableamt", "taxableamt", Variant.BIGDECIMAL),
      new Column("totaltaxamt", "totaltaxamt", Variant.BIGDECIMAL),
      new Column("totaldiscamt", "totaldiscamt", Variant.BIGDECIMAL),
      new Column("totaldisc2amt", "totaldisc2amt", Variant.BIGDECIMAL),
      new Column("basesubtotal", "basesubtotal", Variant.BIGDECIMAL),
      new Column("basetotaltaxamt", "basetotaltaxamt", Variant.BIGDECIMAL),
      new Column("basftotaltaxamt", "basftotaltaxamt", Variant.BIGDECIMAL),
    };
    // Both helpers run on the full array before createDataSet so the dataset is built with their
    // settings.
    BLUtil.setDataPreferredOrdinal(cols);
    BLUtil.setBigDecimalScale(cols);

    HashMap hm = JBSQL.ColumnsToHashMap(cols);
    JBSQL.setCalc((Column) hm.get("subtotaltax"));
    JBSQL.setCalc((Column) hm.get("subtotalbasic"));
    // Hides whichever column is last in the array, currently "basftotaltaxamt". Adding a column at
    // the end would hide that column instead.
    cols[cols.length - 1].setVisible(0);

    createDataSet(cols);
    setOrderBy("CRetNo, CRetDNo");
    // A failed registration is only logged, and the dataset opens without the calc, edit and post
    // hooks.
    try {
      dataset.addCalcFieldsListener(this);
      dataset.addColumnChangeListener(this);
      dataset.addDataChangeListener(this);
    } catch (DataSetException ex) {
      logger.error("DataSet Exception", ex);
    } catch (TooManyListenersException ex) {
      logger.error("TooManyListenerException", ex);
    }


    dataset.open();


  }

  /**
   * Sets the warehouse on every line. The cursor position is saved first and restored in finally,
   * and dataset events are switched off during the loop and switched back on even if a setString
   * fails.
   */
  public void setWhID_All(String whid) {
    int sm = getDataSet().getRow();
    getDataSet().enableDataSetEvents(false);
    try {
      // With 3 rows and the cursor on row 1, rows 0, 1 and 2 get the new whid, and the cursor
      // returns to row 1.
      for (int i = 0; i < getDataSet().getRowCount(); i++) {
        getDataSet().goToRow(i);
        getDataSet().setString("whid", whid);
      }
    } finally {
      getDataSet().enableDataSetEvents(true);
      getDataSet().goToRow(sm);
    }
  }
 
  public void calcFields(ReadRow roFirst, DataRow rwSecond, boolean bool) {
    // subtotalbasic = qty × (listprice − discamt). For qty 2, listprice 100 and discamt 10 the
    // result is 2 × 90 = 180.
    rwSecond.setBigDecimal("subtotalbasic", roFirst.getBigDecimal("qty").
                           multiply(roFirst.
                                    getBigDecimal("listprice").
                                    subtract(roFirst.getBigDecimal("discamt"))));

    // qty * (baseprice - discamt + taxamt)
    rwSecond.setBigDecimal("subtotaltax", roFirst.getBigDecimal("qty").
                           multiply(roFirst.
                                    getBigDecimal("baseprice").
                                    subtract(roFirst.getBigDecimal("discamt")).
                                    add(roFirst.getBigDecimal("taxamt"))));
  }

  public void changed(DataSet dataSet, com.borland.dx.dataset.Column column, Variant variant) {
    if (bypass) {
      return;
    }
    // The base method receives colwatch and decides from it which columns to act on.
    handleColumnChanged(colwatch, dataSet, column, variant);
  }

  public void validate(DataSet dataSet, com.borland.dx.dataset.Column column, Variant variant) throws
      Exception, DataSetException {
    if (bypass) {
      return;
    }
    handleValidate(dataSet, column, variant);
  }

  /**
   * Runs before a row is posted; a row whose itemid is null or empty is cleared instead of being
   * kept as an item-less line.
   */
  public void postRow(DataChangeEvent event) throws Exception {
    if (getDataSet().isNull("itemid")) {
      //empty row without item
      getDataSet().emptyRow();
    } else if (getDataSet().getString("itemid").length() <= 0) {
      getDataSet().emptyRow();
    }

  }

  public void dataChanged(DataChangeEvent event) {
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
