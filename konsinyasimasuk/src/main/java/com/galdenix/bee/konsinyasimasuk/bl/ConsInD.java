/*
 * Defines the detail lines table "consind", keyed on consinno plus consindno, on top of
 * BTConsDetail. The constructor builds the columns, marks four display columns as calculated,
 * hides the last column, sorts by header and line number, registers the listeners and opens the
 * dataset. calcFields derives two quantity descriptions and two line amounts for each row. Edits
 * are checked against the colwatch list through handleColumnChanged, and validation goes to
 * handleValidate, both skipped while bypass is set. The calcItem methods hand line math to
 * TransactionCalculator. setItemPrice prices a line from the last recorded price for the item and
 * currency, and setWhID_All sets one warehouse on every row.
 */
package com.galdenix.bee.konsinyasimasuk.bl;

import com.galdenix.bee.bl.BLUtil;
import com.galdenix.bee.bl.BTConsDetail;
import com.galdenix.bee.bl.ConsD;
import com.galdenix.bee.bl.ItemList;
import com.galdenix.bee.bl.Reg;
import com.galdenix.bee.bl.TransactionCalculator;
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
import com.borland.dx.sql.dataset.QueryDataSet;

import java.math.BigDecimal;
import java.util.HashMap;
import java.util.TooManyListenersException;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class ConsInD extends BTConsDetail implements CalcFieldsListener, ColumnChangeListener, DataChangeListener {

  private static Logger logger = LoggerFactory.getLogger(ConsD.class);
  /**
   * These ten names are passed with every edit to handleColumnChanged as the watched set, so a
   * column that must react to edits has to be listed here.
   */
  private String _colwatch[] = {"itemid", "qtysellin", "unit", "pid", "listprice", "discexp", "discamt", "disc2amt", "taxid", "taxamt"};
  private BArrayString colwatch = new BArrayString(_colwatch);
  private QueryDataSet ds = new QueryDataSet();
  private TransactionCalculator transCalc = new TransactionCalculator();
  private LocaleInstance l = LocaleInstance.getInstance();
  private boolean data_change = false;
  /**
   * Reused by every setItemPrice call, and each call re-runs it for the current item and currency,
   * so its row always reflects the latest call.
   */
  private fLastConsIn flastconsin = new fLastConsIn();
  private boolean taxed = false;
  private boolean taxInc = false;
  private boolean saving = false;
  private String VendorID;
  public ConsInD() {
    super(BDM.getDefault(), "consind", "consinno,consindno");
    initBTable();
  }

  private void initBTable() {

		Column[] cols = {new Column("consinno", "consinno", Variant.STRING),
                     new Column("consindno", "consindno", Variant.SHORT),
                     new Column("whid", "whid", Variant.STRING),
                     new Column("itemid", "itemid", Variant.STRING),
                     new Column("itemdesc", "itemdesc", Variant.STRING),
                     new Column("pid", "pid", Variant.STRING),
                     new Column("qtysellin", "qtysellin", Variant.BIGDECIMAL),
                     new Column("unit", "unit", Variant.STRING),
                     new Column("conv", "conv", Variant.BIGDECIMAL),
                     new Column("qtyselloutDesc", "qtyselloutDesc", Variant.STRING),
                     new Column("qtycinretDesc", "qtycinretDesc", Variant.STRING),
                     new Column("qtyxsellin", "qtyxsellin", Variant.BIGDECIMAL),
                     new Column("qtysellout", "qtysellout", Variant.BIGDECIMAL),
                     new Column("qtyxsellout", "qtyxsellout", Variant.BIGDECIMAL),
                     new Column("qtycinret", "qtycinret", Variant.BIGDECIMAL),
                     new Column("qtyxcinret", "qtyxcinret", Variant.BIGDECIMAL),
                     new Column("cost", "cost", Variant.BIGDECIMAL),
                     new Column("listprice", "listprice", Variant.BIGDECIMAL),
                     new Column("baseprice", "baseprice", Variant.BIGDECIMAL),
                     new Column("discexp", "discexp", Variant.STRING),
                     new Column("discamt", "discamt", Variant.BIGDECIMAL),
                     new Column("disc2amt", "disc2amt", Variant.BIGDECIMAL),
                     new Column("taxid", "taxid", Variant.STRING),
                     new Column("taxamt", "taxamt", Variant.BIGDECIMAL),
                     new Column("isbonus", "isbonus", Variant.BOOLEAN),
                     new Column("ischprice", "ischprice", Variant.BOOLEAN),
                     new Column("prcvno", "prcvno", Variant.STRING),
                     new Column("preqno", "preqno", Variant.STRING),
                     new Column("podno", "podno", Variant.SHORT),
                     new Column("prcvdno", "prcvdno", Variant.SHORT),
                     new Column("preqdno", "preqdno", Variant.SHORT),
                     new Column("subtotal", "subtotal", Variant.BIGDECIMAL),
                     new Column("taxableamt", "taxableamt", Variant.BIGDECIMAL),
                     new Column("totaltaxamt", "totaltaxamt", Variant.BIGDECIMAL),
                     new Column("totaldiscamt", "totaldiscamt", Variant.BIGDECIMAL),
                     new Column("totaldisc2amt", "totaldisc2amt", Variant.BIGDECIMAL),
                     new Column("basesubtotal", "basesubtotal", Variant.BIGDECIMAL),
                     new Column("basetotaltaxamt", "basetotaltaxamt", Variant.BIGDECIMAL),
                     new Column("basftotaltaxamt", "basftotaltaxamt", Variant.BIGDECIMAL),
                     new Column("pono", "pono", Variant.STRING),
                     new Column("deptid", "deptid", Variant.STRING),
                     new Column("prjid", "prjid", Variant.STRING),
                     new Column("consindnote", "consindnote", Variant.STRING),
                     new Column("subtotaltax", "subtotaltax", Variant.BIGDECIMAL),
                     new Column("subtotalbasic", "subtotalbasic",Variant.BIGDECIMAL)
                     

    };

    // Added columns have to be in the array before the name map and createDataSet are built from
    // it.
    cols = addAdditionalColumn(cols);
		HashMap hm = JBSQL.ColumnsToHashMap(cols);
    // All four are written by calcFields on every row calculation.
    JBSQL.setCalc((Column)hm.get("qtyselloutDesc"));
    JBSQL.setCalc((Column)hm.get("qtycinretDesc"));
    JBSQL.setCalc((Column)hm.get("subtotaltax"));
    JBSQL.setCalc((Column)hm.get("subtotalbasic"));

    // The index is taken after addAdditionalColumn, so whatever column ends the final array is
    // hidden. With no added columns, that is subtotalbasic.
    int hiddenIndex = cols.length-1;
    cols[hiddenIndex].setVisible(0);

    createDataSet(cols);

    // Rows come back grouped by header number and then by line number.
    setOrderBy("ConsinNo, ConsinDNo");

    // Registration failures are only logged and construction goes on.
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
   * Only delegates to the inherited version.
   */
  protected void recalcAllTax() {
    super.recalcAllTax();
  }

  /**
   * Method untuk menghitung tax dari detail di konsinyasi ini
   */
  public void calcItemTax() {
    // Without a rateGetter, both the fiscal and the exchange rate fall back to one, as in
    // calcItemSubtotal.
    transCalc.calcDetailConsTax(
        getDataSet(),
        isTaxInc(),
        rateGetter != null ? rateGetter.getFisRate() : BigDecimal.ONE,
        rateGetter != null ? rateGetter.getExcRate() : BigDecimal.ONE);
  }

  /**
   * Method untuk menghitung discount amt dari keterangan diskon di konsinyasi
   * ini.
   */
  public void calcItemDisc() {
    // Unlike the tax and subtotal calculations, this one takes no rate, so rateGetter is not
    // consulted.
    transCalc.calcDetailConsDisc(getDataSet());
  }

  /**
   * Method untuk menghitung subtotal dari item di konsinyasi ini.
   */
  public void calcItemSubtotal() {
    // Only the exchange rate is used here. It is one when no rateGetter is set.
    transCalc.calcDetailConsSubtotal(getDataSet(),
        rateGetter != null ? rateGetter.getExcRate() : BigDecimal.ONE);
  }

  /**
   * Works on the current row, which needs itemid and unit set, and the parent needs a master row
   * with crcid. The price is chosen by comparing units, and listprice and taxableamt both receive
   * the chosen price.
   */
  public void setItemPrice() {
    // If no business partner is set, the registry value VENDOR_DEFAULT is used.
    if (getBPID() == null) setBPID(Reg.getInstance().getValueString("VENDOR_DEFAULT"));
    String itemid = getString("itemid");
    
    String unit = getString("unit");
    // The currency comes from the header row, not from the detail.
    String crcid = getParent().getDataSetMaster().getString("crcid");
    try {
      flastconsin.execute(itemid, crcid);
    } catch (Exception ex) {
      // After a failure the error is logged and the method still goes on to read flastconsin.
      this.getLogger().error("Failed Retrieve Last Purc", ex);
    }
    String lcunit = flastconsin.getString("consinunit");    
    BigDecimal lcprice = flastconsin.getBigDecimal("consinprice");
    BigDecimal newprice = BigDecimal.ZERO;
    BigDecimal taxPrice = BigDecimal.ZERO;
    BigDecimal newtax = BigDecimal.ZERO;

    // With no last unit on record, both prices stay zero.
    if (lcunit != null && lcunit.length() > 0) {
      // Units are compared ignoring case. A match takes the last price unchanged.
      if (unit.equalsIgnoreCase(lcunit)) {
        newprice = lcprice;
        newtax = taxPrice;
      } else if (lcunit.equalsIgnoreCase(ItemList.getInstance().getUnit1(itemid))) {
        if (unit.equalsIgnoreCase(ItemList.getInstance().getUnit2(itemid))) {
          BigDecimal conv2 = ItemList.getInstance().getConv2(itemid);
          newprice = lcprice.multiply(conv2, BLUtil.MC_FOUR);
          newtax = taxPrice.multiply(conv2, BLUtil.MC_FOUR);
        } else if (unit.equalsIgnoreCase(ItemList.getInstance().getUnit3(itemid))) {
          BigDecimal conv3 = ItemList.getInstance().getConv3(itemid);
          newprice = lcprice.multiply(conv3, BLUtil.MC_FOUR);
          newtax = taxPrice.multiply(conv3, BLUtil.MC_FOUR);
        }
      }
    }

    setBigDecimal("listprice", newprice);
    setBigDecimal("taxableamt", newprice);
  }

  /**
   * Remembers the current row, turns off dataset events so the per-row writes raise none, and
   * writes whid to every row. The finally block restores events and the original row even if a
   * write fails. On an empty dataset the loop does nothing.
   */
  public void setWhID_All(String whid) {
    int bookmark = getDataSet().getRow();
    getDataSet().enableDataSetEvents(false);
    try {
      for (int i = 0; i < getDataSet().getRowCount(); i++) {
        getDataSet().goToRow(i);
        getDataSet().setString("whid", whid);
      }
    } finally {
      getDataSet().enableDataSetEvents(true);
      getDataSet().goToRow(bookmark);
    }
  }

  /**
   * qtysellout and qtycinret are turned into text through ItemList for the row's item.
   * subtotalbasic is qtysellin × (listprice − discamt), for example 2 × (100 − 10) = 180.
   * subtotaltax is qtysellin × (baseprice − discamt + taxamt), for example 2 × (90 − 10 + 8) =
   * 176.
   */
  public void calcFields(ReadRow readRow, DataRow dataRow, boolean isPosted) {
    String itemid = readRow.getString("itemid");
    dataRow.setString("qtyselloutDesc", ItemList.getInstance().getQtyDesc(itemid, readRow.getBigDecimal("qtysellout")));
    dataRow.setString("qtycinretDesc", ItemList.getInstance().getQtyDesc(itemid, readRow.getBigDecimal("qtycinret")));
    dataRow.setBigDecimal("subtotalbasic", readRow.getBigDecimal("qtysellin").multiply(readRow.getBigDecimal("listprice").subtract(readRow.getBigDecimal("discamt"))));
    dataRow.setBigDecimal("subtotaltax", readRow.getBigDecimal("qtysellin").multiply((readRow.getBigDecimal("baseprice").subtract(readRow.getBigDecimal("discamt")).add(readRow.getBigDecimal("taxamt")))));
  }

  /**
   * The colwatch list goes along with each change, so handleColumnChanged can tell watched columns
   * from others.
   */
  public void changed(DataSet dataSet, com.borland.dx.dataset.Column
                      column, Variant variant) {
    if (bypass)
      return;
    handleColumnChanged(colwatch, dataSet, column, variant);
  }


  /**
   * Skipped while bypass is set. Otherwise all checks come from the inherited handleValidate.
   */
  public void validate(DataSet dataSet,
                       com.borland.dx.dataset.Column column,
                       Variant variant) throws Exception, DataSetException {
    if (bypass)
      return;

    handleValidate(dataSet, column, variant);
  }

  /**
   * Runs before a row is posted. A row whose itemid is null or empty is emptied, so a line without
   * an item is not kept as entered.
   */
  public void postRow(DataChangeEvent dataChangeEvent) throws Exception {
    if (getDataSet().isNull("itemid") || getDataSet().getString("itemid").length() <= 0)
      getDataSet().emptyRow();
  }

  /**
   * The object is registered as a data change listener for the sake of postRow, and this callback
   * does nothing.
   */
  public void dataChanged(DataChangeEvent event) {
  }
}
