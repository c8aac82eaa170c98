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

/**
 * Detail rows of a consignment, keyed by consno and consdno. Edits to watched columns trigger
 * recalculation, calculated columns are refreshed on every read, and rows left without an item are
 * emptied on post.
 */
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
   * Only changes to the columns in _colwatch are passed to handleColumnChanged, so a new input
   * column must be added there to trigger recalculation.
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
                    new Column("consno", getResourcesBL("col.consno"), 16),
                    new Column("consdno", getResourcesBL("col.consdno"), 3),
                    new Column("possesno", getResourcesBL("col.possesno"), 16),
                    new Column("whid", getResourcesBL("col.whid"), 16),
                    new Column("itemid", getResourcesBL("col.itemid"), 16),
                    new Column("itemdesc", getResourcesBL("col.itemdesc"), 16),
                    new Column("qtysellin", getResourcesBL("col.qtysellin"), 10),
                    new Column("unit", getResourcesBL("col.unit"), 16),
                    new Column("pid", getResourcesBL("col.pid"), 16),
                    new Column("conv", getResourcesBL("col.conv"), 10),
                    new Column("qtyxsellin", getResourcesBL("col.qtyxsellin"), 10),
                    new Column("qtysellout", getResourcesBL("col.qtysellout"), 10),
                    new Column("qtyselloutDesc",
                               getResourcesBL("col.qtyselloutdesc"), 16),
                    new Column("qtyxsellout", getResourcesBL("col.qtyxsellout"), 10),
                    new Column("qtycret", getResourcesBL("col.qtycret"), 10),
                    new Column("qtycretDesc", getResourcesBL("col.qtycretdesc"), 16),
                    new Column("qtyxcret", getResourcesBL("col.qtyxcret"), 10),
                    new Column("cost", getResourcesBL("col.cost"), 10),
                    new Column("listprice", getResourcesBL("col.listprice"), 10),
                    new Column("baseprice", getResourcesBL("col.baseprice"), 10),
                    new Column("discexp", getResourcesBL("col.discexp"), 16),
                    new Column("discamt", getResourcesBL("col.discamt"), 10),
                    new Column("disc2amt", getResourcesBL("col.disc2amt"), 10),
                    new Column("taxid", getResourcesBL("col.taxid"), 16),
                    new Column("taxamt", getResourcesBL("col.taxamt"), 10),
                    new Column("isbonus", getResourcesBL("col.isbonus"), 11),
                    new Column("ischprice", getResourcesBL("col.ischprice"), 11),
                    new Column("consdnote", getResourcesBL("col.consdnote"), 16),
                    new Column("subtotal", getResourcesBL("col.subtotal"), 10),
                    new Column("subtotaltax", getResourcesBL("col.subtotaltax"), 10),
                    new Column("sono", getResourcesBL("col.sono"), 16),
                    new Column("sodno", getResourcesBL("col.sodno"), 3),
                    new Column("deono", getResourcesBL("col.deono"), 16),
                    new Column("deodno", getResourcesBL("col.deodno"), 3),
                    new Column("dono", getResourcesBL("col.dono"), 16),
                    new Column("delino", getResourcesBL("col.delino"), 16),
                    new Column("delidno", getResourcesBL("col.delidno"), 3),
                    new Column("deptid", getResourcesBL("col.deptid"), 16),
                    new Column("prjid", getResourcesBL("col.prjid"), 16),
                    new Column("subtotalbasic", getResourcesBL("col.subtotalbasic"), 10),
        new Column("taxableamt", "taxableamt", 10),
                    new Column("totaltaxamt", "totaltaxamt", 10),
                    new Column("totaldiscamt", "totaldiscamt", 10),
                    new Column("totaldisc2amt", "totaldisc2amt", 10),
                    //Baseamt
                    new Column("basesubtotal", "basesubtotal", 10),
                    new Column("basetotaltaxamt", "basetotaltaxamt", 10),
                    new Column("basftotaltaxamt", "basftotaltaxamt", 10)
    };

    // The calculated columns must be flagged before createDataSet, because calcFields fills them
    // and they are not stored.
    HashMap hm = JBSQL.ColumnsToHashMap(cols);
    JBSQL.setCalc((Column) hm.get("qtyselloutDesc"));
    JBSQL.setCalc((Column) hm.get("qtycretDesc"));
    JBSQL.setCalc((Column) hm.get("subtotaltax"));
    JBSQL.setCalc((Column) hm.get("subtotalbasic"));

    // Hides basftotaltaxamt only while it stays the last entry of cols; reordering the array hides
    // a different column.
    cols[cols.length - 1].setVisible(0);

    createDataSet(cols);
    setOrderBy("ConsNo, ConsDNo");
    try {
      // If a listener cannot be attached, the error is only logged and the dataset still opens,
      // without recalculation or empty-row handling.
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
    // With USE_BC on, the typed value is treated as a barcode and replaced in the row by the item
    // id it maps to.
    String itemid = getString("itemid");
    if (Reg.getInstance().getValueBoolean("USE_BC")) {
      itemid = ItemList.getInstance().getItemIDByBarCode(itemid);
      setString("itemid", itemid);
    }
    // For a valid item, the quantity is reset to 1 and the unit to the sale unit, so choosing an
    // item again discards earlier quantity and unit edits.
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
    tc.calcDetailConsSubtotal(getDataSet(), rateGetter != null ? rateGetter.getExcRate() : BigDecimal.ONE);
  }

  public void setWhID_All(String whid) {
    // Bookmark is a row index. Events stay off during the loop so no change or calc listener fires
    // per row; finally turns them back on and returns to that row even if a set fails.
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

  /**
   * Skipped while saving, so the calculated columns are not refreshed during a save.
   */
  public void calcFields(ReadRow readRow, DataRow dataRow, boolean ok) {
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

    // Example: qtysellin 2, listprice 100, discamt 10 gives subtotalbasic 2 × (100 − 10) = 180.
    dataRow.setBigDecimal("subtotalbasic", readRow.getBigDecimal("qtysellin").multiply(
       readRow.getBigDecimal("listprice").subtract(readRow.getBigDecimal("discamt"))));

    // Uses baseprice plus taxamt. Example: qtysellin 2, baseprice 90, discamt 10, taxamt 8 gives 2
    // × (90 − 10 + 8) = 176.
    dataRow.setBigDecimal("subtotaltax",
                          readRow.getBigDecimal("qtysellin").multiply(
                              readRow.getBigDecimal("baseprice").subtract(
                                  readRow.getBigDecimal("discamt")).add(
                                  readRow.getBigDecimal("taxamt"))));
  }

  public void changed(DataSet dataSet, com.borland.dx.dataset.Column column, Variant var) {
    // While bypass is set, column changes and validation are ignored.
    if (bypass) {
      return;
    }
    handleColumnChanged(colwatch, dataSet, column, var);
  }

  public void validate(DataSet dataSet, com.borland.dx.dataset.Column column, Variant var) throws Exception,
      DataSetException {
    if (bypass) {
      return;
    }
    handleValidate(dataSet, column, var);
  }

  public void postRow(DataChangeEvent dataChangeEvent) throws Exception {
    //jika row tersebut tidak diisi tidak akan masuk ke tabel
    if (getDataSet().isNull("itemid") || (getDataSet().getString("itemid").
                                          length() <= 0)) {
      // A row with a null or empty itemid is emptied here, so it is not written to the table.
      getDataSet().emptyRow();
    }
  }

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
