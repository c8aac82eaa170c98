/*
 * Describes the pretd detail lines, keyed by pretno and pretdno, and keeps two per-line totals
 * computed. The class registers itself on its own dataset as calc-field, column-change and
 * data-change listener. Column edits go to handleColumnChanged with the watched column list, and
 * validations go to handleValidate; both are skipped while bypass is set. Each row recalculation
 * fills subtotalbasic and subtotaltax unless a save is running, and a posted row without an itemid
 * is emptied.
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

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class PRetD extends BTPDetail implements CalcFieldsListener, ColumnChangeListener, DataChangeListener {

  private static Logger logger = LoggerFactory.getLogger(PRetD.class);
  /**
   * Names of the columns handed to handleColumnChanged with each change event; _colwatch only
   * seeds the BArrayString below.
   */
  String[] _colwatch = new String[] {"itemid", "qty", "unit",
      "listprice", "discexp", "discamt", "disc2amt", "taxid", "taxamt"};
  BArrayString colwatch = new BArrayString(_colwatch);
  LocaleInstance l = LocaleInstance.getInstance();

  public PRetD() {
    // Uses the shared DM instance and the pretd table; pretno, pretdno is the same column pair
    // used for the sort order below.
    super(DM.getDM(), "pretd", "pretno, pretdno");

    Column[] cols = {
        new Column("pretno", getResourcesBL("col.pretno"), Variant.STRING),
        new Column("pretdno", getResourcesBL("col.pretdno"), Variant.SHORT),
        new Column("whid", getResourcesBL("col.whid"), Variant.STRING),
        new Column("itemid", getResourcesBL("col.itemid"), Variant.STRING),
        new Column("itemdesc", getResourcesBL("col.itemdesc"), Variant.STRING),
        new Column("pid", getResourcesBL("col.pid"), Variant.STRING),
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
        new Column("cost", getResourcesBL("col.cost"), Variant.BIGDECIMAL),
        new Column("purcno", getResourcesBL("col.purcno"), Variant.STRING),
        new Column("deptid", getResourcesBL("col.deptid"), Variant.STRING),
        new Column("prjid", getResourcesBL("col.prjid"), Variant.STRING),
        new Column("prcvno", getResourcesBL("col.prcvno"), Variant.STRING),
        new Column("pretdnote", getResourcesBL("col.pretdnote"), Variant.STRING),
        new Column("purcdno", getResourcesBL("col.purcdno"), Variant.SHORT),
        new Column("prcvdno", getResourcesBL("col.prcvdno"), Variant.SHORT),
        new Column("subtotalbasic", getResourcesBL("col.subtotalbasic"), Variant.BIGDECIMAL),
        new Column("taxableamt", "taxableamt", Variant.BIGDECIMAL),
        new Column("totaltaxamt", "totaltaxamt", Variant.BIGDECIMAL),
        new Column("totaldiscamt", "totaldiscamt", Variant.BIGDECIMAL),
        new Column("totaldisc2amt", "totaldisc2amt", Variant.BIGDECIMAL),
        new Column("basesubtotal", "basesubtotal", Variant.BIGDECIMAL),
        new Column("basetotaltaxamt", "basetotaltaxamt", Variant.BIGDECIMAL),
        new Column("basftotaltaxamt", "basftotaltaxamt", Variant.BIGDECIMAL)
    };
    // Scale is applied to the column definitions before createDataSet builds the dataset from
    // them.
    BLUtil.setBigDecimalScale(cols);
    HashMap hm = JBSQL.ColumnsToHashMap(cols);
    // Only these two columns are marked calculated, and they are the ones calcFields writes; the
    // other total columns such as taxableamt stay ordinary columns.
    JBSQL.setCalc((Column) hm.get("subtotaltax"));
    JBSQL.setCalc((Column) hm.get("subtotalbasic"));
    // Works by position: the last entry is basftotaltaxamt, so appending a column changes which
    // one gets this flag.
    cols[cols.length - 1].setVisible(0);
    createDataSet(cols);
    setOrderBy("PRetNo, PRetDNo");
    // Listeners are added after createDataSet, when the dataset exists; a failure is only logged,
    // and the dataset is still opened without the listener that failed.
    try {
      dataset.addCalcFieldsListener(this);
      dataset.addColumnChangeListener(this);
      dataset.addDataChangeListener(this);
    } catch (DataSetException ex) {
      logger.error("DataSet Exception", ex);
    } catch (TooManyListenersException ex) {
      logger.error("TooManyListenerException", ex);
    }
    // Opening after registration puts the calc listener in place before rows are read.
    dataset.open();
    setLogger(logger);
  }

  /**
   * Runs after a column value changes; otherwise passes the change, with the watched column list,
   * to handleColumnChanged.
   */
  public void changed(DataSet dataSet, com.borland.dx.dataset.Column column, Variant variant) {
    if (bypass) return;

    handleColumnChanged(colwatch, dataSet, column, variant);
  }

  public void validate(DataSet dataSet, com.borland.dx.dataset.Column column, Variant variant) throws
      Exception, DataSetException {
    if (bypass) return;
    handleValidate(dataSet, column, variant);
  }

  /**
   * A row whose itemid is null or an empty string is emptied, so a line without an item is not
   * kept; the event itself is not read.
   */
  public void postRow(DataChangeEvent event) throws Exception {
    if (this.getDataSet().isNull("itemid") ||
        this.getDataSet().getString("itemid").length() <= 0) {
      this.getDataSet().emptyRow();
    }
  }

  /**
   * Required by DataChangeListener; nothing is done here.
   */
  public void dataChanged(DataChangeEvent event) {
  }


  /**
   * Skipped during a save. subtotalbasic = qty × (listprice − discamt) and subtotaltax = qty ×
   * (baseprice − discamt + taxamt); disc2amt is in neither. Example: qty 2, listprice 100,
   * baseprice 100, discamt 10 and taxamt 9 give subtotalbasic 2 × 90 = 180 and subtotaltax 2 × 99
   * = 198.
   */
  public void calcFields(ReadRow readRow, DataRow dataRow, boolean force) {
    if (isSaving()) {
      return;
    }
    dataRow.setBigDecimal("subtotalbasic", readRow.getBigDecimal("qty").multiply(
        readRow.getBigDecimal("listprice").subtract(readRow.getBigDecimal("discamt")
    )));
    dataRow.setBigDecimal("subtotaltax", readRow.getBigDecimal("qty").multiply(
        readRow.getBigDecimal("baseprice").subtract(
        readRow.getBigDecimal("discamt")).add(readRow.getBigDecimal("taxamt")
    )));
  }

  /**
   * Lookups are keyed by this class through the shared LocaleInstance; the column captions above
   * come from getResourcesBL.
   */
  @Override
  public String getResourcesUI(String key) {
    return l.getMessageUI(this.getClass(), key);
  }

  @Override
  public String getResourcesBL(String key) {
    return l.getMessageBL(this.getClass(), key);
  }

  @Override
  public String getResourcesLib(String key) {
    return l.getMessageLib(this.getClass(), key);
  }

}
