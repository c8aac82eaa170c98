/*
 * Handles the detail lines of a sale in the "saled" table, keyed by sale number and line number,
 * and builds on BTSDetail's inherited handlers. initBTable defines the columns, applies scale and
 * ordering, hides internal columns, marks four columns as calculated, and attaches a change
 * listener only to the watched columns. Edits to those columns are recorded in ChangeTracker under
 * the sale and then passed to handleColumnChanged; validation goes to handleValidate. The bypass
 * flag, which setWhID_All raises, makes both handlers return at once so bulk writes skip that
 * logic. calcFields derives the basic subtotal, the subtotal with tax and the display list price
 * for each row.
 */
package com.galdenix.bee.bl;

import com.galdenix.lib.BArrayString;
import com.galdenix.lib.dx.BDM;
import com.galdenix.lib.dx.Column;
import com.galdenix.lib.dx.JBSQL;
import com.galdenix.lib.i18n.LocaleInstance;
import com.galdenix.lib.util.ChangeTracker;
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
import java.text.SimpleDateFormat;
import java.util.HashMap;
import java.util.TooManyListenersException;

import org.slf4j.LoggerFactory;

public class SaleD extends BTSDetail implements CalcFieldsListener,
    ColumnChangeListener, DataChangeListener {
  private final static org.slf4j.Logger classLogger = LoggerFactory.getLogger(SaleD.class);
  /**
   * The column change listener is registered only on these columns, so edits to other columns such
   * as whid never reach changed; the same list is passed to handleColumnChanged.
   */
  private final String[] _colwatch = {
      "itemid", "qty", "unit", "pid", "listprice", "qtyx", "discexp",
      "disc2amt", "taxid","totaltaxamt", "subtotal"};
  private final BArrayString colwatch = new BArrayString(_colwatch);
  private final LocaleInstance l = LocaleInstance.getInstance();
  private java.sql.Date saledate;

  public SaleD() {
    super(BDM.getDefault(), "saled", "saleno, saledno");
    initBTable();
  }

  /**
   * Overrides the inherited hook to answer true for sale lines, which matches the disccode column
   * defined below.
   */
  protected boolean hasDiscCode() {
    return true;
  }

  private void initBTable() {
    Column[] cols = {
        new Column("saleno", getResourcesBL("col.saleno"), Variant.STRING),
        new Column("saledno", getResourcesBL("col.saledno"), Variant.SHORT),
        new Column("whid", getResourcesBL("col.whid"), Variant.STRING),
        new Column("itemid", getResourcesBL("col.itemid"), Variant.STRING),
        new Column("itemdesc", getResourcesBL("col.itemdesc"), Variant.STRING),
        new Column("pid", getResourcesBL("col.pid"), Variant.STRING),
        new Column("qty", getResourcesBL("col.qty"), Variant.BIGDECIMAL),
        new Column("unit", getResourcesBL("col.unit"), Variant.STRING),
        new Column("listprice", getResourcesBL("col.listprice"),
                   Variant.BIGDECIMAL),
        new Column("pricelist", getResourcesBL("col.pricelist"),
                   Variant.BIGDECIMAL),
        new Column("baseprice", getResourcesBL("col.baseprice"),
                   Variant.BIGDECIMAL),
        new Column("conv", getResourcesBL("col.conv"), Variant.BIGDECIMAL),
        new Column("qtyx", getResourcesBL("col.qtyx"), Variant.BIGDECIMAL),
        new Column("cost", getResourcesBL("col.cost"), Variant.BIGDECIMAL),
        new Column("discexp", getResourcesBL("col.discexp"), Variant.STRING),
        new Column("discamt", getResourcesBL("col.discamt"), Variant.BIGDECIMAL),
        new Column("disc2amt", getResourcesBL("col.disc2amt"),
                   Variant.BIGDECIMAL),
        new Column("taxid", getResourcesBL("col.taxid"), Variant.STRING),
        new Column("taxamt", getResourcesBL("col.taxamt"), Variant.BIGDECIMAL),
        new Column("srepid", getResourcesBL("col.srepid"), Variant.STRING),
        new Column("isbonus", getResourcesBL("col.isbonus"), Variant.BOOLEAN),
        new Column("ischprice", getResourcesBL("col.ischprice"),
                   Variant.BOOLEAN),
        new Column("expdate", getResourcesBL("col.expdate"), Variant.DATE),
        new Column("subtotal", getResourcesBL("col.subtotal"),
                   Variant.BIGDECIMAL),
        new Column("subtotaltax", getResourcesBL("col.subtotaltax"),
                   Variant.BIGDECIMAL),
        new Column("sono", getResourcesBL("col.sono"), Variant.STRING),
        new Column("deono", getResourcesBL("col.deono"), Variant.STRING),
        new Column("delino", getResourcesBL("col.delino"), Variant.STRING),
        new Column("deptid", getResourcesBL("col.deptid"), Variant.STRING),
        new Column("prjid", getResourcesBL("col.prjid"), Variant.STRING),
        new Column("sodno", getResourcesBL("col.sodno"), Variant.SHORT),
        new Column("deodno", getResourcesBL("col.deodno"), Variant.SHORT),
        new Column("delidno", getResourcesBL("col.delidno"), Variant.SHORT),
        new Column("consdno", getResourcesBL("col.consdno"), Variant.SHORT),
        new Column("consno", getResourcesBL("col.consno"), Variant.STRING),
        new Column("salednote", getResourcesBL("col.salednote"),
                   Variant.STRING),
        new Column("subtotalbasic", getResourcesBL("col.subtotalbasic"),
                   Variant.BIGDECIMAL),
        new Column("taxableamt", "taxableamt", Variant.BIGDECIMAL),
        new Column("totaltaxamt", "totaltaxamt", Variant.BIGDECIMAL),
        new Column("totaldiscamt", "totaldiscamt", Variant.BIGDECIMAL),
        new Column("totaldisc2amt", "totaldisc2amt", Variant.BIGDECIMAL),
        new Column("basesubtotal","basesubtotal",Variant.BIGDECIMAL),
        new Column("basetotaltaxamt","basetotaltaxamt",Variant.BIGDECIMAL),
        new Column("basftotaltaxamt","basftotaltaxamt",Variant.BIGDECIMAL),
        new Column("sqno", getResourcesBL("col.sqno"), Variant.STRING),
        new Column("sqdno", getResourcesBL("col.sqdno"), Variant.SHORT),
        new Column("disccode", "disccode", Variant.STRING),
        new Column("qtyconv", "qtyconv", Variant.STRING),
        new Column("bookmark", "bookmark", Variant.BOOLEAN)
    };
    cols = addAdditionalColumn(cols);
    // Scale and preferred ordinal are applied to the column definitions before createDataSet uses
    // them.
    BLUtil.setBigDecimalScale(cols);
    BLUtil.setDataPreferredOrdinal(cols);
    HashMap hm = JBSQL.ColumnsToHashMap(cols);
    ((Column) hm.get("sqno")).setVisible(0);
    ((Column) hm.get("sqdno")).setVisible(0);

    ((Column) hm.get("bookmark")).setResolvable(false);
    ((Column) hm.get("bookmark")).setVisible(0);

    // subtotaltax, subtotalbasic and pricelist get their values in calcFields.
    JBSQL.setCalc((Column) hm.get("subtotaltax"));
    JBSQL.setCalc((Column) hm.get("qtyconv"));
    JBSQL.setCalc((Column) hm.get("subtotalbasic"));
    JBSQL.setCalc((Column) hm.get("pricelist"));
    createDataSet(cols);

    setOrderBy("saleno, saledno");
    try {
      dataset.addCalcFieldsListener(this);
      // Listeners are attached to each watched column separately rather than to the whole dataset.
      for (int i=0; i < _colwatch.length; i++)
        dataset.getColumn(_colwatch[i]).addColumnChangeListener(this);
      dataset.addDataChangeListener(this);
    }
    catch (DataSetException ex) {
      classLogger.error("DataSet Exception", ex);
    }
    catch (TooManyListenersException ex) {
      classLogger.error("TooManyListenerException", ex);
    }
    // The dataset is opened only after every listener is in place.
    dataset.open();
    setLogger(classLogger);
    setFindCols(new String[] {"saledno", "itemid"});
    setCheckPromotion(true);

    setResetColumn(new String[] {"sono", "sodno", "deono", "deodno", "delino",
                   "delidno", "consno", "consdno", "deptid", "prjid",
                   "salednote", "expdate"});

  }

  /**
   * Hook that returns the columns unchanged; a subclass can override it to append columns before
   * the dataset is created.
   */
  protected Column[] addAdditionalColumn(Column[] cols) {
    return cols;
  }

  /**
   * Stores the sale date on this detail table.
   */
  public void setSaleDate(java.sql.Date saledate) {
    this.saledate = saledate;
  }

  /**
   * Reruns the inherited item-changed handling for the current row.
   */
  public void setPid() {
    triggerItemChanged();
  }

  /**
   * Writes the same warehouse to every row. bypass and disabled dataset events keep each write
   * from running changed or validate. The finally block restores events, the cursor and bypass
   * even if a write throws; for example, with five rows and the cursor on row 2, rows 0 to 4 are
   * set and the cursor returns to row 2.
   */
  public void setWhID_All(String whid) {
    setBypass(true);
    int bookmark = getDataSet().getRow();
    dataset.enableDataSetEvents(false);
    try {
      for (int i = 0; i < getDataSet().getRowCount(); i++) {
        getDataSet().goToRow(i);
        getDataSet().setString("whid", whid);
      }
    }
    finally {
      dataset.enableDataSetEvents(true);
      getDataSet().goToRow(bookmark);
      setBypass(false);
    }
  }

  public void changed(DataSet ds, com.borland.dx.dataset.Column column, Variant newValue) {
    // Set only while setWhID_All runs, so bulk writes skip tracking and recalculation.
    if (bypass) {
      return;
    }
    // The change is recorded under "SALE:" followed by the row's sale number, together with the
    // name of the edited column.
    ChangeTracker.getInstance().track("SALE:" + ds.getString("saleno"), true, column.getColumnName());
    System.out.println("SALED" + column.getColumnName());
    handleColumnChanged(colwatch, ds, column, newValue);
  }

  public void validate(DataSet ds, com.borland.dx.dataset.Column column, Variant newValue) throws
      Exception, DataSetException {
    if (bypass) {
      return;
    }
    handleValidate(ds, column, newValue);
  }

  public void postRow(DataChangeEvent dce) throws Exception {
    // A line without an item id is emptied instead of being kept.
    if (getDataSet().isNull("itemid") || getDataSet().getString("itemid").length() == 0) {
      getDataSet().emptyRow();
    }
  }

  public void dataChanged(DataChangeEvent dce) {
  }

  public void calcFields(ReadRow rr, DataRow dr, boolean triggeredByEdit) {
    // subtotalbasic is qty times (listprice minus totaldiscamt); for example, qty 3, listprice 10
    // and totaldiscamt 2 give 24. subtotaltax is subtotal plus totaltaxamt. pricelist starts from
    // listprice, and when isTaxInc is false it is passed through tc.getPriceWithTax with the row's
    // taxid.
    dr.setBigDecimal("subtotalbasic", rr.getBigDecimal("qty")
                   .multiply(
        rr.getBigDecimal("listprice").subtract(
            rr.getBigDecimal("totaldiscamt"))));
    dr.setBigDecimal("subtotaltax", rr.getBigDecimal("subtotal")
                     .add(rr.getBigDecimal("totaltaxamt")));
    BigDecimal priceListing = rr.getBigDecimal("listprice");
    if(!isTaxInc() ){
        priceListing = tc.getPriceWithTax(priceListing, rr.getString("taxid"));
    }
    dr.setBigDecimal("pricelist", priceListing);
  }

  private void printtime(String MSG){
    java.util.Date DD = new java.util.Date();
    SimpleDateFormat df = new SimpleDateFormat("hh:mm:ss.sss");
    System.out.println(MSG + "  " + df.format(DD));
  }
  /**
   * Resource lookups here use SaleD.class rather than getClass(), so a subclass reads SaleD's
   * messages; getResourcesBL also supplies the column captions during initBTable.
   */
  public String getResourcesUI(String key) {
    return this.l.getMessageUI(SaleD.class, key);
  }

  public String getResourcesBL(String key) {
    return this.l.getMessageBL(SaleD.class, key);
  }

  public String getResourcesLib(String key) {
    return this.l.getMessageLib(SaleD.class, key);
  }

}
