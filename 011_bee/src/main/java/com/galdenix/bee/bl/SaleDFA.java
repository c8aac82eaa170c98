/*
 * Holds sale lines identified by faid in a dataset keyed by saleno and saledfano. The constructor
 * declares the columns, marks subtotaltax and subtotalbasic as calculated, hides the aggregate
 * amount columns and locks unit against editing. It registers this object as calc, column-change
 * and data-change listener before opening the dataset. Column edits go to handleColumnChanged with
 * the watched names unless bypass is set, and calcFields derives the two subtotals. Rows posted
 * without a faid are blanked, and FAID_Changed fills a line's description, book value and
 * accumulated cost from FAList.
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

import java.math.BigDecimal;
import java.util.HashMap;
import java.util.TooManyListenersException;

import org.slf4j.LoggerFactory;

public class SaleDFA extends BTSFADetail implements CalcFieldsListener,
    ColumnChangeListener, DataChangeListener {

  private static org.slf4j.Logger logger = LoggerFactory.getLogger(SaleDFA.class);
  /**
   * Passed with every change to handleColumnChanged; the column listener here is attached to the
   * whole dataset, so changes to all columns reach changed.
   */
  String[] _colwatch = {"faid", "qty", "listprice", "discexp", "taxid"};
  BArrayString colwatch = new BArrayString(_colwatch);
  boolean data_change = false;
  LocaleInstance l = LocaleInstance.getInstance();
  /**
   * lookupRow is a search row over the faid column and resultRow a full row of the dataset; both
   * are built in the constructor after the dataset is opened.
   */
  DataRow lookupRow, resultRow;

  public SaleDFA() {
    super(DM.getInstance(), "saledfa", "saleno, saledfano");
    Column columns[] = new Column[]{
      new Column("saleno", getResourcesBL("col.saleno"), Variant.STRING),
      new Column("saledfano", getResourcesBL("col.saledfano"), Variant.SHORT),
      new Column("faid", getResourcesBL("col.faid"), Variant.STRING),
      new Column("itemdesc", getResourcesBL("col.itemdesc"), Variant.STRING),
      new Column("pid", getResourcesBL("col.pid"), Variant.STRING),
      new Column("expdate", getResourcesBL("col.expdate"), Variant.DATE),
      new Column("qty", getResourcesBL("col.qty"), Variant.BIGDECIMAL),
      new Column("unit", getResourcesBL("col.unit"), Variant.STRING),
      new Column("conv", getResourcesBL("col.conv"), Variant.BIGDECIMAL),
      new Column("qtyx", getResourcesBL("col.qtyx"), Variant.BIGDECIMAL),
      new Column("listprice", getResourcesBL("col.listprice"), Variant.BIGDECIMAL),
      new Column("fabv", getResourcesBL("col.fabv"), Variant.BIGDECIMAL),
      new Column("accumcost", getResourcesBL("col.accumcost"), Variant.BIGDECIMAL),
      new Column("baseprice", getResourcesBL("col.baseprice"), Variant.BIGDECIMAL),
      new Column("discexp", getResourcesBL("col.discexp"), Variant.STRING),
      new Column("discamt", getResourcesBL("col.discamt"), Variant.BIGDECIMAL),
      new Column("disc2amt", getResourcesBL("col.disc2amt"), Variant.BIGDECIMAL),
      new Column("taxid", getResourcesBL("col.taxid"), Variant.STRING),
      new Column("taxamt", getResourcesBL("col.taxamt"), Variant.BIGDECIMAL),
      new Column("subtotal", getResourcesBL("col.subtotal"), Variant.BIGDECIMAL),
      new Column("subtotaltax", getResourcesBL("col.subtotaltax"), Variant.BIGDECIMAL),
      new Column("subtotalbasic", getResourcesBL("col.subtotalbasic"), Variant.BIGDECIMAL),
      new Column("saledfanote", getResourcesBL("col.saledfanote"), Variant.STRING),
      new Column("taxableamt", "taxableamt", Variant.BIGDECIMAL),
      new Column("totaltaxamt", "totaltaxamt", Variant.BIGDECIMAL),
      new Column("totaldiscamt", "totaldiscamt", Variant.BIGDECIMAL),
      new Column("totaldisc2amt", "totaldisc2amt", Variant.BIGDECIMAL),
      new Column("basesubtotal", "basesubtotal", Variant.BIGDECIMAL),
      new Column("basetotaltaxamt", "basetotaltaxamt", Variant.BIGDECIMAL),
      new Column("basftotaltaxamt", "basftotaltaxamt", Variant.BIGDECIMAL)
    };

    BLUtil.setDataPreferredOrdinal(columns);
    HashMap hmc = JBSQL.ColumnsToHashMap(columns);
    // Both subtotals are computed in calcFields; the nine aggregate columns hidden below remain in
    // the dataset but are not shown.
    JBSQL.setCalc((Column) hmc.get("subtotaltax"));
    JBSQL.setCalc((Column) hmc.get("subtotalbasic"));

    ((Column) hmc.get("subtotaltax")).setVisible(0);
    ((Column) hmc.get("subtotalbasic")).setVisible(0);
    ((Column) hmc.get("taxableamt")).setVisible(0);
    ((Column) hmc.get("totaltaxamt")).setVisible(0);
    ((Column) hmc.get("totaldiscamt")).setVisible(0);
    ((Column) hmc.get("totaldisc2amt")).setVisible(0);
    ((Column) hmc.get("basesubtotal")).setVisible(0);
    ((Column) hmc.get("basetotaltaxamt")).setVisible(0);
    ((Column) hmc.get("basftotaltaxamt")).setVisible(0);
    ((Column) hmc.get("fabv")).setDisplayMask("Rp ###,##0.####");
    ((Column) hmc.get("unit")).setEditable(false);    
    createDataSet(columns);
    // Registration failures are printed and otherwise ignored; the dataset is opened regardless.
    try {
      dataset.addCalcFieldsListener(this);
      dataset.addColumnChangeListener(this);
      dataset.addDataChangeListener(this);

    } catch (DataSetException ex) {
      ex.printStackTrace();
    } catch (TooManyListenersException ex) {
      ex.printStackTrace();
    }
    dataset.open();
    lookupRow = new DataRow(dataset, "faid");
    resultRow = new DataRow(dataset);
  }

  /**
   * Reads the current faid and writes it back. It then sets itemdesc, a qty of 1, fabv and
   * accumcost from FAList for that faid and posts the row, so the looked-up values are stored at
   * once; the post also runs postRow, which empties a row whose faid is empty.
   */
  private void FAID_Changed() {
    String faid = getString("faid");
    setString("faid", faid);
    setString("itemdesc", FAList.getInstance().getDesc(faid));
    setBigDecimal("qty", BigDecimal.ONE);
    setBigDecimal("fabv", FAList.getInstance().getBookValue(faid));
    setBigDecimal("accumcost", FAList.getInstance().getAccumulationCost(faid));
    dataset.post();
  }

  @Override
  public void calcFields(ReadRow readRow, DataRow dataRow, boolean isCascade) {
    if (isSaving()) {
      return;
    }
    // subtotalbasic is qty times listprice less discamt, e.g. qty 3, listprice 50, discamt 5 gives
    // 3 × 45 = 135.
    dataRow.setBigDecimal("subtotalbasic", readRow.getBigDecimal("qty").multiply(readRow.getBigDecimal("listprice").subtract(readRow.getBigDecimal("discamt"))));
    // Uses baseprice and adds taxamt per unit: qty × (baseprice − discamt + taxamt), so qty 2,
    // baseprice 100, discamt 10, taxamt 9 gives 2 × 99 = 198.
    dataRow.setBigDecimal("subtotaltax", readRow.getBigDecimal("qty").multiply(readRow.getBigDecimal("baseprice").subtract(readRow.getBigDecimal("discamt")).add(readRow.getBigDecimal("taxamt"))));
  }

  @Override
  public void changed(DataSet dataSet, com.borland.dx.dataset.Column column, Variant var) {
    // While bypass is set, column changes do not reach handleColumnChanged.
    if (bypass) {
      return;
    }
    handleColumnChanged(colwatch, dataSet, column, var);
  }

  @Override
  public void validate(DataSet dataSet, com.borland.dx.dataset.Column c, Variant var) throws Exception,
      DataSetException {
    // With bypass set, handleValidate is skipped and the value is taken unchecked.
    if (bypass) {
      return;
    }
    handleValidate(dataSet, c, var);
  }

  @Override
  public void postRow(DataChangeEvent event) throws Exception {
    // A null or empty faid empties the row on post, so lines without one are not kept.
    if (getDataSet().isNull("faid") || getDataSet().getString("faid").length() <= 0) {
      getDataSet().emptyRow();
    }
  }

  @Override
  public void dataChanged(DataChangeEvent evt) {
  }

  @Override
  public String getResourcesUI(String s) {
    // Message keys are resolved for this class.
    return l.getMessageUI(getClass(), s);
  }

  @Override
  public String getResourcesBL(String s) {
    return l.getMessageBL(getClass(), s);
  }

  @Override
  public String getResourcesLib(String s) {
    return l.getMessageLib(getClass(), s);
  }
}
