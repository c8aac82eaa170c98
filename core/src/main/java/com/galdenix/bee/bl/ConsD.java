/*
 * Detail-row table for consd, keyed by consno and consdno, that declares its columns and marks
 * four of them as calculated. It registers itself as the calc-field, column-change and data-change
 * listener. Changes to columns are passed to handleColumnChanged together with the watch list, and
 * validation goes to handleValidate. The triggerItemChanged, calcItemTax, calcItemDisc and
 * calcItemSubtotal overrides fill item defaults or hand the pricing arithmetic to a
 * TransactionCalculator, using the rates from rateGetter when one is set and one otherwise.
 * calcFields derives quantity descriptions and two subtotals per row except while saving, and
 * postRow empties rows without an item.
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
import com.borland.dx.sql.dataset.QueryDataSet;

import java.math.BigDecimal;
import java.util.HashMap;
import java.util.TooManyListenersException;

import org.slf4j.LoggerFactory;

public class ConsD
    extends BTConsDetail
    implements CalcFieldsListener, ColumnChangeListener, DataChangeListener {

  private static org.slf4j.Logger logger = LoggerFactory.getLogger(ConsD.class);
  /**
   * Memberikan kolom yang akan dikenakan perubahan
   */
  String[] _colwatch = {
     "itemid", "qtysellin", "unit", "listprice", "discexp", "discamt",
     "disc2amt", "taxid", "taxamt"};
  /**
   * Wraps the watch list so it can be passed to handleColumnChanged on every column change.
   */
  BArrayString colwatch = new BArrayString(_colwatch);
  QueryDataSet ds = new QueryDataSet();
  /**
   * Bean yang dipakai untuk kalkulasi
   */
  TransactionCalculator tc = new TransactionCalculator();
  LocaleInstance l = LocaleInstance.getInstance();
  boolean data_change = false;
  private boolean taxed = false;
  private boolean taxInc = false;
  private boolean saving = false;
  private String custID;

  public ConsD() {
    super(DM.getDM(), "consd", "consno,consdno");

    Column[] cols = new Column[] {
                    new Column("consno", getResourcesBL("col.consno"), Variant.STRING),
                    new Column("consdno", getResourcesBL("col.consdno"), Variant.SHORT),
                    new Column("possesno", getResourcesBL("col.possesno"), Variant.STRING),
                    new Column("whid", getResourcesBL("col.whid"), Variant.STRING),
                    new Column("itemid", getResourcesBL("col.itemid"), Variant.STRING),
                    new Column("itemdesc", getResourcesBL("col.itemdesc"), Variant.STRING),
                    new Column("qtysellin", getResourcesBL("col.qtysellin"), Variant.BIGDECIMAL),
                    new Column("unit", getResourcesBL("col.unit"), Variant.STRING),
                    new Column("pid", getResourcesBL("col.pid"), Variant.STRING),
                    new Column("conv", getResourcesBL("col.conv"), Variant.BIGDECIMAL),
                    new Column("qtyxsellin", getResourcesBL("col.qtyxsellin"), Variant.BIGDECIMAL),
                    new Column("qtysellout", getResourcesBL("col.qtysellout"), Variant.BIGDECIMAL),
                    new Column("qtyselloutDesc",
                               getResourcesBL("col.qtyselloutdesc"), Variant.STRING),
                    new Column("qtyxsellout", getResourcesBL("col.qtyxsellout"), Variant.BIGDECIMAL),
                    new Column("qtycret", getResourcesBL("col.qtycret"), Variant.BIGDECIMAL),
                    new Column("qtycretDesc", getResourcesBL("col.qtycretdesc"), Variant.STRING),
                    new Column("qtyxcret", getResourcesBL("col.qtyxcret"), Variant.BIGDECIMAL),
                    new Column("cost", getResourcesBL("col.cost"), Variant.BIGDECIMAL),
                    new Column("listprice", getResourcesBL("col.listprice"), Variant.BIGDECIMAL),
                    new Column("baseprice", getResourcesBL("col.baseprice"), Variant.BIGDECIMAL),
                    new Column("discexp", getResourcesBL("col.discexp"), Variant.STRING),
                    new Column("discamt", getResourcesBL("col.discamt"), Variant.BIGDECIMAL),
                    new Column("disc2amt", getResourcesBL("col.disc2amt"), Variant.BIGDECIMAL),
                    new Column("taxid", getResourcesBL("col.taxid"), Variant.STRING),
                    new Column("taxamt", getResourcesBL("col.taxamt"), Variant.BIGDECIMAL),
                    new Column("isbonus", getResourcesBL("col.isbonus"), Variant.BOOLEAN),
                    new Column("ischprice", getResourcesBL("col.ischprice"), Variant.BOOLEAN),
                    new Column("consdnote", getResourcesBL("col.consdnote"), Variant.STRING),
                    new Column("subtotal", getResourcesBL("col.subtotal"), Variant.BIGDECIMAL),
                    new Column("subtotaltax", getResourcesBL("col.subtotaltax"), Variant.BIGDECIMAL),
                    new Column("sono", getResourcesBL("col.sono"), Variant.STRING),
                    new Column("sodno", getResourcesBL("col.sodno"), Variant.SHORT),
                    new Column("deono", getResourcesBL("col.deono"), Variant.STRING),
                    new Column("deodno", getResourcesBL("col.deodno"), Variant.SHORT),
                    new Column("dono", getResourcesBL("col.dono"), Variant.STRING),
                    new Column("delino", getResourcesBL("col.delino"), Variant.STRING),
                    new Column("delidno", getResourcesBL("col.delidno"), Variant.SHORT),
                    new Column("deptid", getResourcesBL("col.deptid"), Variant.STRING),
                    new Column("prjid", getResourcesBL("col.prjid"), Variant.STRING),
                    new Column("subtotalbasic", getResourcesBL("col.subtotalbasic"), Variant.BIGDECIMAL),
        new Column("taxableamt", "taxableamt", Variant.BIGDECIMAL),
                    new Column("totaltaxamt", "totaltaxamt", Variant.BIGDECIMAL),
                    new Column("totaldiscamt", "totaldiscamt", Variant.BIGDECIMAL),
                    new Column("totaldisc2amt", "totaldisc2amt", Variant.BIGDECIMAL),
                    //Baseamt
                    new Column("basesubtotal", "basesubtotal", Variant.BIGDECIMAL),
                    new Column("basetotaltaxamt", "basetotaltaxamt", Variant.BIGDECIMAL),
                    new Column("basftotaltaxamt", "basftotaltaxamt", Variant.BIGDECIMAL)
    };

    // The columns are looked up by name so the four derived ones can be marked as calculated
    // before createDataSet receives the array.
    HashMap hm = JBSQL.ColumnsToHashMap(cols);
    JBSQL.setCalc((Column) hm.get("qtyselloutDesc"));
    JBSQL.setCalc((Column) hm.get("qtycretDesc"));
    JBSQL.setCalc((Column) hm.get("subtotaltax"));
    JBSQL.setCalc((Column) hm.get("subtotalbasic"));

    cols[cols.length - 1].setVisible(0);

    createDataSet(cols);
    // Rows are ordered by header number and then by line number within each header.
    setOrderBy("ConsNo, ConsDNo");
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
  }

  @Override
  public void triggerItemChanged() {
    // With USE_BC on, the entered value is treated as a barcode, resolved to an item id and
    // written back into itemid.
    String itemid = getString("itemid");
    if (Reg.getInstance().getValueBoolean("USE_BC")) {
      itemid = ItemList.getInstance().getItemIDByBarCode(itemid);
      setString("itemid", itemid);
    }
    // Only a valid item gets its description, a quantity of one, its sale unit and a tax id;
    // otherwise these columns keep their values.
    if (ItemList.getInstance().isItemValid(itemid)) {
      setString("itemdesc", ItemList.getInstance().getItemDesc(itemid));
      setBigDecimal("qtysellin", BigDecimal.ONE);
      setString("unit", ItemList.getInstance().getSaleUnit(itemid));
      setItemTaxID(isTaxed());
    }
  }

  @Override
  public void calcItemTax() {
    // Without a rateGetter, both rates passed for tax are one, as is the exchange rate used by the
    // subtotal below.
    tc.calcDetailConsTax(getDataSet(), isTaxInc(),
                     rateGetter != null ? rateGetter.getFisRate() : BigDecimal.ONE,
                         rateGetter != null ? rateGetter.getExcRate() :
                         BigDecimal.ONE);
  }

  @Override
  public void calcItemDisc() {
    tc.calcDetailConsDisc(getDataSet());
  }

  @Override
  public void calcItemSubtotal() {
    // The exchange rate defaults to one, as in calcItemTax.
    tc.calcDetailConsSubtotal(getDataSet(), rateGetter != null ? rateGetter.getExcRate() : BigDecimal.ONE);
  }

  public void setWhID_All(String whid) {
    // Events are switched off so that listeners are not run for each row written. The finally
    // block turns them back on and restores the cursor even if a write throws. With three rows and
    // the cursor on row 1, rows 0 to 2 get the new whid and the cursor returns to row 1.
    int bookmark = getDataSet().getRow();
    getDataSet().enableDataSetEvents(false);
    try {
      for (int i = 0; i < getDataSet().getRowCount(); i++) {
        getDataSet().goToRow(i);
        getDataSet().setString("whid", whid);
      }
    }
    finally {
      getDataSet().enableDataSetEvents(true);
      getDataSet().goToRow(bookmark);
    }
  }

  public void calcFields(ReadRow readRow, DataRow dataRow, boolean ok) {
    // Calculated values are not derived while a save is in progress.
    if (isSaving()) {
      return;
    }
    String itemid = readRow.getString("itemid");
    dataRow.setString("qtyselloutDesc",
                      ItemList.getInstance().getQtyDesc(itemid,
        readRow.getBigDecimal("qtysellout")));
    dataRow.setString("qtycretDesc",
                      ItemList.getInstance().getQtyDesc(itemid,
        readRow.getBigDecimal("qtycret")));

    // For qtysellin 2, listprice 100 and discamt 10, subtotalbasic is 2 × (100 − 10) = 180, so
    // discamt counts as a per-unit amount.
    dataRow.setBigDecimal("subtotalbasic", readRow.getBigDecimal("qtysellin").multiply(
       readRow.getBigDecimal("listprice").subtract(readRow.getBigDecimal("discamt"))));

    // Tax is added after the discount is taken off and before multiplying. For qtysellin 2,
    // baseprice 100, discamt 10 and taxamt 9, this gives 2 × (100 − 10 + 9) = 198.
    dataRow.setBigDecimal("subtotaltax",
                          readRow.getBigDecimal("qtysellin").multiply(
                              readRow.getBigDecimal("baseprice").subtract(
                                  readRow.getBigDecimal("discamt")).add(
                                  readRow.getBigDecimal("taxamt"))));
  }

  public void changed(DataSet dataSet, com.borland.dx.dataset.Column column, Variant var) {
    if (bypass) {
      return;
    }
    // The watch list goes along with each change so the handler can tell which columns matter.
    handleColumnChanged(colwatch, dataSet, column, var);
  }

  public void validate(DataSet dataSet, com.borland.dx.dataset.Column column, Variant var) throws Exception,
      DataSetException {
    if (bypass) {
      return;
    }
    handleValidate(dataSet, column, var);
  }

  /**
   * A null itemid and an empty string are both treated as no item.
   */
  public void postRow(DataChangeEvent dataChangeEvent) throws Exception {
    //jika row tersebut tidak diisi tidak akan masuk ke tabel
    if (getDataSet().isNull("itemid") || (getDataSet().getString("itemid").
                                          length() <= 0)) {
      getDataSet().emptyRow();
    }
  }

  /**
   * Required by DataChangeListener; among these callbacks only postRow acts.
   */
  public void dataChanged(DataChangeEvent event) {}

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
