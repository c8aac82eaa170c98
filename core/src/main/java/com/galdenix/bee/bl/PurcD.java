/*
 * Defines the detail lines of the "purcd" table, keyed by purcno and purcdno and sorted by PurcNo,
 * PurcDNo, and makes this object the listener that recomputes and validates them. The constructor
 * types every column, sets BigDecimal scale, marks the two subtotal columns as calculated, lets
 * addAdditionalColumn extend the list, then creates and opens the dataset. calcFields keeps
 * subtotalbasic and subtotaltax in step with qty, prices, discount and tax. Edits flow through
 * changed and validate to the base-class handlers unless bypass is set. postRow blanks lines with
 * no itemid. An optional BLLimitValidator decides the useLastPrice flag.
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

public class PurcD extends BTPDetail implements CalcFieldsListener,
    ColumnChangeListener, DataChangeListener {

  private static org.slf4j.Logger logger = LoggerFactory.getLogger(PurcD.class);

  /**
   * The ten columns whose changes are handed to handleColumnChanged; they include the price,
   * discount and tax inputs that calcFields reads.
   */
  String[] _colwatch = {
      "itemid", "qty", "unit", "listprice", "discexp",
      "discamt", "disc2amt", "taxid", "taxamt", "subtotal"};
  BArrayString colwatch = new BArrayString(_colwatch);
  LocaleInstance l = LocaleInstance.getInstance();
  /**
   * Stays null until setLimitValidator is called.
   */
  private BLLimitValidator limitValidator;
  /**
   * Starts true and changes only when a non-null validator is set.
   */
  boolean useLastPrice = true;

  public PurcD() {
    super(DM.getDM(), "purcd", "purcno,purcdno");
    Column[] cols = {
        new Column("purcno", getResourcesBL("col.purcno"), Variant.STRING),
        new Column("purcdno", getResourcesBL("col.purcdno"), Variant.SHORT),
        new Column("whid", getResourcesBL("col.whid"), Variant.STRING),
        new Column("itemid", getResourcesBL("col.itemid"), Variant.STRING),
        new Column("itemdesc", getResourcesBL("col.itemdesc"), Variant.STRING),
        new Column("pid", getResourcesBL("col.pid"), Variant.STRING),
        new Column("expdate", getResourcesBL("col.expdate"), Variant.DATE),
        new Column("qty", getResourcesBL("col.qty"), Variant.BIGDECIMAL),
        new Column("unit", getResourcesBL("col.unit"), Variant.STRING),
        new Column("conv", getResourcesBL("col.conv"), Variant.BIGDECIMAL),
        new Column("qtyx", getResourcesBL("col.qtyx"), Variant.BIGDECIMAL),
        new Column("listprice", getResourcesBL("col.listprice"), Variant.BIGDECIMAL),
        new Column("baseprice", getResourcesBL("col.baseprice"), Variant.BIGDECIMAL),
        new Column("discexp", getResourcesBL("col.discexp"), Variant.STRING),
        new Column("discamt", getResourcesBL("col.discamt"), Variant.BIGDECIMAL),
        new Column("disc2amt", getResourcesBL("col.disc2amt"), Variant.BIGDECIMAL),
        new Column("taxid", getResourcesBL("col.taxid"), Variant.STRING),
        new Column("taxamt", getResourcesBL("col.taxamt"), Variant.BIGDECIMAL),
        new Column("subtotal", getResourcesBL("col.subtotal"), Variant.BIGDECIMAL),
        new Column("subtotaltax", getResourcesBL("col.subtotaltax"), Variant.BIGDECIMAL),
        new Column("pono", getResourcesBL("col.pono"), Variant.STRING),
        new Column("prcvno", getResourcesBL("col.prcvno"), Variant.STRING),
        new Column("deptid", getResourcesBL("col.deptid"), Variant.STRING),
        new Column("prjid", getResourcesBL("col.prjid"), Variant.STRING),
        new Column("purcdnote", getResourcesBL("col.purcdnote"), Variant.STRING),
        new Column("podno", getResourcesBL("col.podno"), Variant.SHORT),
        new Column("prcvdno", getResourcesBL("col.prcvdno"), Variant.SHORT),
        new Column("subtotalbasic", getResourcesBL("col.subtotalbasic"), Variant.BIGDECIMAL),
        new Column("taxableamt", "taxableamt", Variant.BIGDECIMAL),
        new Column("totaltaxamt", "totaltaxamt", Variant.BIGDECIMAL),
        new Column("totaldiscamt", "totaldiscamt", Variant.BIGDECIMAL),
        new Column("totaldisc2amt", "totaldisc2amt", Variant.BIGDECIMAL),
        new Column("basesubtotal", "basesubtotal", Variant.BIGDECIMAL),
        new Column("basetotaltaxamt", "basetotaltaxamt", Variant.BIGDECIMAL),
        new Column("basftotaltaxamt", "basftotaltaxamt", Variant.BIGDECIMAL),
    };
    // Scale and ordinal are applied to the whole array before any flags are set or extra columns
    // are appended.
    BLUtil.setBigDecimalScale(cols);
    BLUtil.setDataPreferredOrdinal(cols);
    HashMap hm = JBSQL.ColumnsToHashMap(cols);
    // subtotaltax and subtotalbasic are the two columns calcFields writes.
    JBSQL.setCalc( (Column) hm.get("subtotaltax"));
    JBSQL.setCalc( (Column) hm.get("subtotalbasic"));
    ((Column) hm.get("unit")).setEditable(false);
    ((Column) hm.get("taxid")).setEditable(false);
    // Hides just the last entry at this point, basftotaltaxamt; it has to run before
    // addAdditionalColumn, or the index would point at an appended column instead.
    cols[cols.length - 1].setVisible(0);
    cols = addAdditionalColumn(cols);
    createDataSet(cols);
    setOrderBy("PurcNo, PurcDNo");
    // Listener registration errors are logged and construction goes on, so the dataset still
    // opens.
    try {
      dataset.addCalcFieldsListener(this);
      dataset.addColumnChangeListener(this);
      dataset.addDataChangeListener(this);
    }
    catch (DataSetException ex) {
      logger.error("DataSet Exception", ex);
    }
    catch (TooManyListenersException ex) {
      logger.error("TooManyListenerException", ex);
    }
    dataset.open();
    // The logger is handed to the base class only after the dataset is open.
    setLogger(logger);
  }

  public BLLimitValidator getLimitValidator() {
    return limitValidator;
  }

  /**
   * useLastPrice takes the validator's answer for "LASTPRICE"; passing null clears the validator
   * but leaves useLastPrice at whatever it was.
   */
  public void setLimitValidator(BLLimitValidator limitValidator) {
    this.limitValidator = limitValidator;
    if (getLimitValidator() != null) {
      useLastPrice = getLimitValidator().isLimited("LASTPRICE");
    }
  }

  java.math.BigDecimal oldTaxamt;
  java.math.BigDecimal oldSubtotal;

  /**
   * Skipped while isSaving() is true. Otherwise subtotalbasic = qty × (listprice − discamt) and
   * subtotaltax = qty × (baseprice − discamt + taxamt); for example qty 2, listprice 50, baseprice
   * 50, discamt 5 and taxamt 4.5 give 90 and 99.
   */
  public void calcFields(com.borland.dx.dataset.ReadRow readRow,
                         com.borland.dx.dataset.DataRow dataRow, boolean param) {
    if (isSaving()) {
      return;
    }
    dataRow.setBigDecimal("subtotalbasic",
                          readRow.getBigDecimal("qty")
                          .multiply(readRow.getBigDecimal(
        "listprice").subtract(readRow.getBigDecimal(
        "discamt"))));
    dataRow.setBigDecimal("subtotaltax",
                          readRow.getBigDecimal("qty")
                          .multiply(readRow.
                                    getBigDecimal("baseprice").subtract(
        readRow.getBigDecimal("discamt"))
                                    .add(readRow.getBigDecimal(
        "taxamt"))));
  }

  /**
   * A line whose itemid is null or an empty string is blanked with emptyRow when posted, so it
   * keeps none of its entered values.
   */
  public void postRow(DataChangeEvent e) throws Exception {
    if (getDataSet().isNull("itemid") ||
        getDataSet().getString("itemid").length() <= 0) {
      getDataSet().emptyRow();
    }
  }

  /**
   * Required by DataChangeListener; there is no extra handling here.
   */
  public void dataChanged(DataChangeEvent e) {
  }

  /**
   * While bypass is set, no validation runs at all; otherwise handleValidate does all the
   * checking.
   */
  public void validate(DataSet dataSet,
                       com.borland.dx.dataset.Column col,
                       Variant variant) throws Exception, DataSetException {
      if (bypass) return;
      handleValidate(dataSet, col, variant);
  }

  /**
   * Returns at once while bypass is set; otherwise colwatch limits handleColumnChanged to the ten
   * listed columns.
   */
  public void changed(DataSet dataSet, com.borland.dx.dataset.Column col,
                      Variant variant) {
      if (bypass) return;
      handleColumnChanged(colwatch, dataSet, col, variant);      
  }

  /**
   * Like the other two resource methods, it passes the runtime class as the lookup key, so a
   * subclass reads its own messages.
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
