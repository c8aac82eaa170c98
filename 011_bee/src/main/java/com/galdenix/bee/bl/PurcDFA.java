/*
 * Defines the detail rows of the "purcdfa" table, keyed by purcno and purcdfano, and makes this
 * object the calc-field, column-change and data-change listener of its own dataset. The
 * constructor builds the column list, marks the two subtotal columns as calculated, hides the
 * aggregate columns, then creates and opens the dataset. After that the dataset drives the class:
 * calcFields fills the two subtotals, changed and validate pass events to the base-class handlers
 * unless bypass is set, and postRow blanks a row that has no faid. Column labels come from
 * LocaleInstance, looked up by this object's runtime class.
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
import com.borland.dx.dataset.DataSet;
import com.borland.dx.dataset.DataSetException;
import com.borland.dx.dataset.Variant;

import java.util.HashMap;
import java.util.TooManyListenersException;

import org.slf4j.LoggerFactory;

public class PurcDFA extends BTPFADetail implements ColumnChangeListener,
    DataChangeListener, CalcFieldsListener {

  private static org.slf4j.Logger logger = LoggerFactory.getLogger(PurcDFA.class);
  /**
   * Only changes to these five columns are meant for handleColumnChanged; colwatch wraps the array
   * so changed can pass it along.
   */
  String[] _colwatch = {"faid", "qty", "listprice", "discexp", "taxid"};
  BArrayString colwatch = new BArrayString(_colwatch);
  LocaleInstance l = LocaleInstance.getInstance();

  public PurcDFA() {
    super(DM.getInstance(), "purcdfa", "purcno, purcdfano");
    // The entries from taxableamt to the end use their own name as the label instead of a resource
    // lookup, so they need no resource key.
    Column[] cols = {
        new Column("purcno", getResourcesBL("col.purcno"), 16),
        new Column("purcdfano", getResourcesBL("col.purcdfano"), 3),
        new Column("faid", getResourcesBL("col.faid"), 16),
        new Column("itemdesc", getResourcesBL("col.itemdesc"), 16),
        new Column("pid", getResourcesBL("col.pid"), 16),
        new Column("expdate", getResourcesBL("col.expdate"), 13),
        new Column("qty", getResourcesBL("col.qty"), 10),
        new Column("unit", getResourcesBL("col.unit"), 16),
        new Column("conv", getResourcesBL("col.conv"), 10),
        new Column("qtyx", getResourcesBL("col.qtyx"), 10),
        new Column("listprice", getResourcesBL("col.listprice"), 10),
        new Column("rsdval", getResourcesBL("col.rsdval"), 10),
        new Column("baseprice", getResourcesBL("col.baseprice"), 10),
        new Column("discexp", getResourcesBL("col.discexp"), 16),
        new Column("discamt", getResourcesBL("col.discamt"), 10),
        new Column("disc2amt", getResourcesBL("col.disc2amt"), 10),
        new Column("taxid", getResourcesBL("col.taxid"), 16),
        new Column("taxamt", getResourcesBL("col.taxamt"), 10),
        new Column("subtotal", getResourcesBL("col.subtotal"), 10),
        new Column("usagedate", getResourcesBL("col.usagedate"), 13),
        new Column("subtotaltax", getResourcesBL("col.subtotaltax"), 10),
        new Column("subtotalbasic", getResourcesBL("col.subtotalbasic"), 10),
        new Column("purcdfanote", getResourcesBL("col.purcdfanote"), 16),

        new Column("taxableamt", "taxableamt", 10),
        new Column("totaltaxamt", "totaltaxamt", 10),
        new Column("totaldiscamt", "totaldiscamt", 10),
        new Column("totaldisc2amt", "totaldisc2amt", 10),
        new Column("basesubtotal", "basesubtotal", 10),
        new Column("basetotaltaxamt", "basetotaltaxamt", 10),
        new Column("basftotaltaxamt", "basftotaltaxamt", 10),
    };
    BLUtil.setDataPreferredOrdinal(cols);
    // The map lets the flags below find columns by name; they are set on the Column objects before
    // createDataSet receives the array.
    HashMap hm = JBSQL.ColumnsToHashMap(cols);
    // These are the two columns that calcFields writes on each recalculation.
    JBSQL.setCalc( (Column) hm.get("subtotaltax"));
    JBSQL.setCalc( (Column) hm.get("subtotalbasic"));
    ((Column) hm.get("subtotaltax")).setVisible(0);
    ((Column) hm.get("subtotalbasic")).setVisible(0);
    ((Column) hm.get("taxableamt")).setVisible(0);
    ((Column) hm.get("totaltaxamt")).setVisible(0);
    ((Column) hm.get("totaldiscamt")).setVisible(0);
    ((Column) hm.get("totaldisc2amt")).setVisible(0);
    ((Column) hm.get("basesubtotal")).setVisible(0);
    ((Column) hm.get("basetotaltaxamt")).setVisible(0);
    ((Column) hm.get("basftotaltaxamt")).setVisible(0);

    ((Column) hm.get("unit")).setEditable(false);

    createDataSet(cols);
    // The listeners are added before open; a registration failure is only printed and the
    // constructor still opens the dataset.
    try {
      dataset.addCalcFieldsListener(this);
      dataset.addColumnChangeListener(this);
      dataset.addDataChangeListener(this);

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
   * Rebuilds subtotalbasic as qty × (listprice − discamt) and subtotaltax as qty × (baseprice −
   * discamt + taxamt); for qty 3, listprice 10, baseprice 10, discamt 2 and taxamt 1 that gives 24
   * and 27. Nothing is computed while isSaving() is true.
   */
  public void calcFields(com.borland.dx.dataset.ReadRow readRow,
                         com.borland.dx.dataset.DataRow dataRow, boolean param) {
    if (isSaving()) {
      return;
    }
    dataRow.setBigDecimal("subtotalbasic",
                          readRow.getBigDecimal("qty")
                          .multiply(readRow.getBigDecimal(
        "listprice").subtract(readRow.getBigDecimal("discamt"))));

    dataRow.setBigDecimal("subtotaltax",
                          readRow.getBigDecimal("qty")
                          .multiply(readRow.
                                    getBigDecimal("baseprice").subtract(
        readRow.getBigDecimal("discamt"))
                                    .add(readRow.getBigDecimal(
        "taxamt"))));
  }

  /**
   * Returns at once while bypass is set, so writes made during that time raise no follow-up
   * handling.
   */
  public void changed(DataSet dataSet, com.borland.dx.dataset.Column column,
                      Variant value) {
    if (bypass) {
      return;
    }
    handleColumnChanged(colwatch, dataSet, column, value);
  }

  /**
   * Validation follows the same bypass rule as changed and otherwise leaves all checks to
   * handleValidate.
   */
  public void validate(DataSet dataSet, com.borland.dx.dataset.Column column,
                       Variant value) throws Exception, DataSetException {
    if (bypass) {
      return;
    }
    handleValidate(dataSet, column, value);
  }

  /**
   * A row whose faid is null or an empty string is blanked with emptyRow as it is posted, so a row
   * with no faid keeps none of its entered values.
   */
  public void postRow(DataChangeEvent e) throws Exception {
    if (getDataSet().isNull("faid") || getDataSet().getString("faid").length() <= 0) {
      getDataSet().emptyRow();
    }
  }

  /**
   * Required by DataChangeListener; data changes get no extra handling here.
   */
  public void dataChanged(DataChangeEvent e) {
  }

  /**
   * The three resource methods differ only in the message bundle they call (UI, BL, Lib), each
   * keyed by the runtime class.
   */
  @Override
  public String getResourcesUI(String string) {
    return l.getMessageUI(this.getClass(), string);
  }

  @Override
  public String getResourcesBL(String string) {
    return l.getMessageBL(this.getClass(), string);
  }

  @Override
  public String getResourcesLib(String string) {
    return l.getMessageLib(this.getClass(), string);
  }
}
