/*
 * Handles fixed-asset lines of a sale in the "saledfa" table, keyed by sale number and line
 * number, and builds on BTSFADetail's inherited handlers. initBTable defines the asset columns,
 * including book value and accumulated cost, marks two subtotals as calculated, hides the total
 * and base columns, and registers listeners on the whole dataset. Changes are recorded in
 * ChangeTracker and passed with the watched-column list to handleColumnChanged; validation goes to
 * handleValidate, and both are skipped while bypass is set. calcFields derives the basic subtotal
 * and the subtotal with tax. A row without an asset id is emptied when posted.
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
import java.util.HashMap;
import java.util.TooManyListenersException;

import org.slf4j.LoggerFactory;

public class SaleDFA extends BTSFADetail implements CalcFieldsListener,
    ColumnChangeListener, DataChangeListener {
  private final static org.slf4j.Logger classLogger = LoggerFactory.getLogger(SaleDFA.class);
  /**
   * This list is handed to handleColumnChanged. Because the listener at registration is attached
   * to the whole dataset, changed runs for every column.
   */
  private final String[] _colwatch = {
      "faid", "qty", "listprice", "discexp", "taxid"
  };
  private final BArrayString colwatch = new BArrayString(_colwatch);
  private final boolean data_change = false;
  private final LocaleInstance l = LocaleInstance.getInstance();
  private DataRow lookupRow;
  private DataRow resultRow;

  public SaleDFA() {
    super(BDM.getDefault(), "saledfa", "saleno, saledfano");
    initBTable();
  }

  private void initBTable() {
    Column[] cols = {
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
        new Column("listprice", getResourcesBL("col.listprice"),
                   Variant.BIGDECIMAL),
        new Column("fabv", getResourcesBL("col.fabv"), Variant.BIGDECIMAL),
        new Column("accumcost", getResourcesBL("col.accumcost"),
                   Variant.BIGDECIMAL),
        new Column("baseprice", getResourcesBL("col.baseprice"),
                   Variant.BIGDECIMAL),
        new Column("discexp", getResourcesBL("col.discexp"), Variant.STRING),
        new Column("discamt", getResourcesBL("col.discamt"), Variant.BIGDECIMAL),
        new Column("disc2amt", getResourcesBL("col.disc2amt"),
                   Variant.BIGDECIMAL),
        new Column("taxid", getResourcesBL("col.taxid"), Variant.STRING),
        new Column("taxamt", getResourcesBL("col.taxamt"), Variant.BIGDECIMAL),
        new Column("subtotal", getResourcesBL("col.subtotal"),
                   Variant.BIGDECIMAL),
        new Column("subtotaltax", getResourcesBL("col.subtotaltax"),
                   Variant.BIGDECIMAL),
        new Column("subtotalbasic", getResourcesBL("col.subtotalbasic"),
                   Variant.BIGDECIMAL),
        new Column("saledfanote", getResourcesBL("col.saledfanote"),
                   Variant.STRING),
        new Column("taxableamt", "taxableamt", Variant.BIGDECIMAL),
        new Column("totaltaxamt", "totaltaxamt", Variant.BIGDECIMAL),
        new Column("totaldiscamt", "totaldiscamt", Variant.BIGDECIMAL),
        new Column("totaldisc2amt", "totaldisc2amt", Variant.BIGDECIMAL),
        new Column("basesubtotal", "basesubtotal", Variant.BIGDECIMAL),
        new Column("basetotaltaxamt", "basetotaltaxamt", Variant.BIGDECIMAL),
        new Column("basftotaltaxamt", "basftotaltaxamt", Variant.BIGDECIMAL),
        new Column("bookmark", "bookmark", Variant.BOOLEAN)
    };
    // Extra columns from the hook are included before the preferred ordinal is set and the lookup
    // map is built.
    cols = addAdditionalColumn(cols);
    BLUtil.setDataPreferredOrdinal(cols);
    HashMap hm = JBSQL.ColumnsToHashMap(cols);

    // These two columns get their values in calcFields and are hidden from view.
    JBSQL.setCalc((Column) hm.get("subtotaltax"));
    JBSQL.setCalc((Column) hm.get("subtotalbasic"));
    ((Column) hm.get("subtotaltax")).setVisible(0);
    ((Column) hm.get("subtotalbasic")).setVisible(0);

    ((Column) hm.get("taxableamt")).setVisible(0);
    ((Column) hm.get("totaltaxamt")).setVisible(0);
    ((Column) hm.get("totaldiscamt")).setVisible(0);
    ((Column) hm.get("totaldisc2amt")).setVisible(0);
    ((Column) hm.get("basesubtotal")).setVisible(0);
    ((Column) hm.get("basetotaltaxamt")).setVisible(0);
    ((Column) hm.get("basftotaltaxamt")).setVisible(0);

    ((Column) hm.get("fabv")).setDisplayMask("Rp ###,##0.####");
    ((Column) hm.get("unit")).setEditable(false);
    ((Column) hm.get("bookmark")).setResolvable(false);
    ((Column) hm.get("bookmark")).setVisible(0);
    // The dataset is created only after every column property (visibility, display mask,
    // editability, resolvability) has been set.
    createDataSet(cols);

    setOrderBy("saleno, saledfano");

    try {
      dataset.addCalcFieldsListener(this);
      // Registered at dataset level, unlike SaleD's per-column listeners, so every column edit
      // reaches changed.
      dataset.addColumnChangeListener(this);
      dataset.addDataChangeListener(this);
    }
    catch (DataSetException ex) {
      classLogger.error("", ex);
    }
    catch (TooManyListenersException ex) {
      classLogger.error("", ex);
    }
    dataset.open();
    // Built after the dataset is open: lookupRow carries only the faid column, and resultRow
    // carries every column.
    lookupRow = new DataRow(dataset, "faid");
    resultRow = new DataRow(dataset);
  }

  /**
   * Fills the line from FAList for the current asset id: the description, a quantity of one, the
   * book value and the accumulated cost; the row is then posted.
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

  public void calcFields(ReadRow rr, DataRow dr, boolean triggeredByEdit) {
    // subtotalbasic is qty times (listprice minus discamt); for example, qty 2, listprice 100 and
    // discamt 5 give 190. subtotaltax is subtotal plus totaltaxamt.
    dr.setBigDecimal("subtotalbasic", rr.getBigDecimal("qty")
                     .multiply(
        rr.getBigDecimal("listprice").subtract(rr.getBigDecimal("discamt"))));
    dr.setBigDecimal("subtotaltax", rr.getBigDecimal("subtotal")
                     .add(rr.getBigDecimal("totaltaxamt")));
  }

  public void changed(DataSet ds, com.borland.dx.dataset.Column column, Variant newValue) {
    // While bypass is set, edits are neither tracked nor passed on.
    if (bypass) {
      return;
    }

    // The change is recorded under "SALE:" followed by the row's sale number, so asset lines share
    // tracking keys with item lines of the same sale.
    ChangeTracker.getInstance().track("SALE:" + ds.getString("saleno"), true, column.getColumnName());
    handleColumnChanged(colwatch, ds, column, newValue);

  }

  public void validate(DataSet ds, com.borland.dx.dataset.Column column, Variant newValue) throws
      Exception, DataSetException {
    if (bypass)
      return;

    handleValidate(ds, column, newValue);

  }

  public void postRow(DataChangeEvent dce) throws Exception {
    // A row with a null or empty asset id is emptied instead of being kept.
    if (getDataSet().isNull("faid") || getDataSet().getString("faid").length() <= 0) {
      getDataSet().emptyRow();
    }
  }

  public void dataChanged(DataChangeEvent dce) {

  }

  /**
   * These lookups use getClass(), so a subclass resolves messages under its own class rather than
   * SaleDFA.
   */
  public String getResourcesUI(String key) {
    return this.l.getMessageUI(getClass(), key);
  }

  public String getResourcesBL(String key) {
    return this.l.getMessageBL(getClass(), key);
  }

  public String getResourcesLib(String key) {
    return this.l.getMessageLib(getClass(), key);
  }

}
