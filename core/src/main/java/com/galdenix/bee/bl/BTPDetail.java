/*
 * Keeps the line rows of a purchase document in a BTable, and keeps each row's price, discount,
 * tax and subtotal in step as the user edits columns. An edit passes through two steps. First,
 * handleValidate saves the column's current value and sets changeGranted when the proposed value
 * really differs. Then handleColumnChanged, only when the change was granted, reruns the row
 * calculations in a fixed order and fires property-change events with old and new values. The
 * dataChanged flag makes both handlers do nothing while that chain writes columns. resetAllTax and
 * recalcAllTax redo every row with dataset events off, then fire "resetmaster".
 */
package com.galdenix.bee.bl;

import com.galdenix.bee.bl.procedure.fLastPurc;
import com.galdenix.bee.bl.procedure.fQtyZToQty1;
import com.galdenix.lib.BArrayString;
import com.galdenix.lib.dx.BDM;
import com.galdenix.lib.dx.BTable;
import com.galdenix.lib.exception.BDBExceptionHandler;
import com.galdenix.lib.i18n.LocaleInstance;
import com.galdenix.lib.i18n.ResourceGetter;
import com.borland.dx.dataset.Column;
import com.borland.dx.dataset.DataRow;
import com.borland.dx.dataset.DataSet;
import com.borland.dx.dataset.DataSetView;
import com.borland.dx.dataset.Variant;
import com.borland.dx.dataset.Locate;

import java.awt.Component;
import java.math.BigDecimal;

import org.slf4j.LoggerFactory;

public class BTPDetail extends BTable
    implements TransDetailMtd, TransSetter, ResourceGetter {

  private static org.slf4j.Logger logger = LoggerFactory.getLogger(BTPDetail.class);

  public TransactionCalculator tc = new TransactionCalculator();
  /**
   * Supplies the currency id read by setItemPrice; when unset, the id stays null.
   */
  private CrcChangeAdapter crcChangeAdapter;

  private boolean taxed = false;
  private boolean taxInc = false;

  private boolean saving = false;

  private String vendorID;

  /**
   * When null, every exchange and fiscal rate used in this class is taken as 1.
   */
  public CurrencyRateGetter rateGetter;

  /**
   * Cache key of the last successful fLastPurc lookup; lastUsedItem is cleared on failure, so the
   * next call tries again.
   */
  private String
      lastUsedItem,
      lastUsedCrc;

  /**
   * Holds the result row of the last lookup, which setItemPrice reads after execute.
   */
  private fLastPurc flastpurc = new fLastPurc();
  private BDBExceptionHandler handler;

  /**
   * Column names used by cekSaldoStock to build its locate row: index 0 takes the short "pretdno",
   * index 1 the "itemid".
   */
  private String[] findCols;
  private Component nextfocuscomponent;
  private String lastunit = null;
  /**
   * View searched by cekSaldoStock for a matching row; found keeps whether the last locate
   * matched.
   */
  private DataSetView dataClone;
  private boolean found = false;
  /**
   * True while handleColumnChanged runs its chain; both handlers skip their work while it is set,
   * so columns written by the chain are not handled as user edits.
   */
  private boolean dataChanged = false;
  /**
   * Set by handleValidate and read by the handleColumnChanged call that follows it.
   */
  private boolean changeGranted = false;
  /**
   * Values saved by handleValidate before a column changes, later sent as the old values in change
   * events.
   */
  private BigDecimal oldTaxamt = BigDecimal.ZERO;
  private BigDecimal oldBaseTaxamt = BigDecimal.ZERO;
  private BigDecimal oldBaseFTaxamt = BigDecimal.ZERO;
  private BigDecimal oldSubtotal = BigDecimal.ZERO;
  private BigDecimal oldBaseSubtotal = BigDecimal.ZERO;
  private String oldItemID,
      oldUnit;
  private BigDecimal oldQty = BigDecimal.ZERO,
      oldListprice = BigDecimal.ZERO;

  /**
   * rememberDiscExp holds the last proposed discexp; triggerItemChanged copies it into a new item
   * row when regRememberDiscExp is set.
   */
  private String
      oldDiscExp,
      rememberDiscExp,
      oldTaxid;
  /**
   * Columns set to assigned-null at the end of every triggerItemChanged call.
   */
  private String [] resetColumn;

  /**
   * Read once, when the instance is created, so later changes to these Reg keys do not reach an
   * existing instance.
   */
  private boolean
      useBarcode = Reg.getInstance().getValueBoolean("USE_BC"),
      useQtyX = Reg.getInstance().getValueBoolean("QTYX_ENABLED"),
      regRememberDiscExp = Reg.getInstance().getValueBoolean(
      "LAST_DISCEXP");

  public BTPDetail(BDM bdm, String tableName, String idNames) {
    super(bdm, tableName, idNames);

  }

  /**
   * Recomputes baseprice, tax and subtotal for every row, and first sets taxid again from isTaxed
   * when asked. Bypass and disabled events keep the row writes away from the column handlers. The
   * finally block turns events back on, returns to the saved row and fires "resetmaster" even if a
   * calculation throws. An empty dataset does nothing and fires no event.
   */
  public void resetAllTax(boolean isResetTaxID) {

    if (getDataSet().rowCount() > 0) {
      // Row index to return to once the loop has moved through all rows.
      int bookmark = getDataSet().getRow();

      setBypass(true);
      getDataSet().enableDataSetEvents(false);
      try {
        getDataSet().first();
        for (int i = 0; i < dataset.rowCount(); i++) {
          // Moves to each row index from 0 up, so every row gets the same three steps in the same
          // order.
          getDataSet().goToRow(i);

          if (isResetTaxID) {
            setItemTaxID(isTaxed());
          }

          calcItemBaseprice();
          calcItemTax();
          calcItemSubtotal();
        }
      }
      finally {
        getDataSet().enableDataSetEvents(true);
        getDataSet().goToRow(bookmark);

        firePropertyChange("resetmaster", null, BigDecimal.ZERO);
        setBypass(false);
      }
    }

  }

  /**
   * Does the same as resetAllTax(false): the same three steps for each row, the same event
   * handling, and taxid left as it is.
   */
  public void recalcAllTax() {

    if (getDataSet().rowCount() > 0) {
      int bookmark = getDataSet().getRow();

      setBypass(true);
      getDataSet().enableDataSetEvents(false);
      try {
        getDataSet().first();
        for (int i = 0; i < dataset.rowCount(); i++) {
          getDataSet().goToRow(i);

          calcItemBaseprice();
          calcItemTax();
          calcItemSubtotal();
        }
      }
      finally {
        getDataSet().enableDataSetEvents(true);
        getDataSet().goToRow(bookmark);

        firePropertyChange("resetmaster", null, BigDecimal.ZERO);
        setBypass(false);
      }
    }

  }

  /**
   * Sets only the current row's taxid; no amounts are recalculated.
   */
  public void resetItemTax() {
    setItemTaxID(isTaxed());
  }

  /**
   * Runs before a column takes the proposed value in variant. It saves the current value and
   * grants the change only when the value differs; it returns false for columns it does not
   * handle. For BigDecimal columns compareTo ignores scale: qty 2 changed to 2.00 compares equal,
   * so nothing is granted and no recalculation follows. While dataChanged is set it returns true
   * and does nothing else.
   */
  public boolean handleValidate(DataSet dataSet, Column column, Variant variant) {
    boolean retval = true;
    String columnName;

    // Cleared on every call, so a grant never carries over to a later column.
    setChangeGranted(false);
    if (!dataChanged) {
      columnName = column.getColumnName();
      if ("itemid".equalsIgnoreCase(columnName)) {
        oldItemID = dataSet.getString(columnName);
        if (!oldItemID.equals(variant.getString())) {
          setChangeGranted(true);
        }
      }
      else if ("pid".equalsIgnoreCase(columnName)) {
        // pid is always granted, so handleColumnChanged trims every value entered.
        setChangeGranted(true);
      }
      else if ("taxamt".equalsIgnoreCase(columnName)) {
        oldTaxamt = dataSet.getBigDecimal(columnName);
        // Old tax in the base currency is the tax times the exchange rate at MC_FOUR precision,
        // e.g. 10 × 1.5 = 15; the next line does the same with the fiscal rate.
        oldBaseTaxamt = oldTaxamt.multiply(rateGetter != null ? rateGetter.getExcRate() : BigDecimal.ONE,
                                           BLUtil.MC_FOUR);
        oldBaseFTaxamt = oldTaxamt.multiply(rateGetter != null ? rateGetter.getFisRate() : BigDecimal.ONE,
                                            BLUtil.MC_FOUR);
        if (oldTaxamt.compareTo(variant.getBigDecimal()) != 0) {
          setChangeGranted(true);
        }
      }
      else if ("subtotal".equalsIgnoreCase(columnName)) {
        oldSubtotal = dataSet.getBigDecimal(columnName);
        oldBaseSubtotal = oldSubtotal.multiply(rateGetter != null ? rateGetter.getExcRate() : BigDecimal.ONE,
                                               BLUtil.MC_FOUR);
        if (oldSubtotal.compareTo(variant.getBigDecimal()) != 0) {
          setChangeGranted(true);
        }
      }
      else if ("unit".equalsIgnoreCase(columnName)) {
        oldUnit = dataSet.getString(columnName);
        if (!oldUnit.equals(variant.getString())) {
          setChangeGranted(true);
        }
      }
      else if ("qty".equalsIgnoreCase(columnName)) {
        oldQty = dataSet.getBigDecimal(columnName);
        if (oldQty.compareTo(variant.getBigDecimal()) != 0) {
          setChangeGranted(true);
        }
      }
      else if ("qtyx".equalsIgnoreCase(columnName)) {
        // qtyx never grants a change. When QTYX_ENABLED is on and the row's item does not use
        // qtyx, the proposed value is nulled, and the error is reported only if a handler is set.
        if (useQtyX) {
          if (!ItemList.getInstance().useQtyX(dataSet.getString("itemid"))) {
            variant.setAssignedNull();
            if (getBDBExceptionHandler() != null) {
              BDBExceptionHandler.handleException(dataSet, null, new Exception(
                  getResourcesBL("ex.notuseqtyx")));
            }
          }
        }
      }
      else if ("listprice".equalsIgnoreCase(columnName)) {
        oldListprice = dataSet.getBigDecimal(columnName);
        if (oldListprice.compareTo(variant.getBigDecimal()) != 0) {
          setChangeGranted(true);
        }
      }
      else if ("discexp".equalsIgnoreCase(columnName)) {
        oldDiscExp = dataSet.getString(columnName);
        // Saved even when the value is unchanged, so the next new item gets the expression entered
        // most recently.
        rememberDiscExp = variant.getString();
        if (!oldDiscExp.equals(variant.getString())) {
          setChangeGranted(true);
        }
      }
      else if ("taxid".equalsIgnoreCase(columnName)) {
        oldTaxid = dataSet.getString(columnName);
        if (!oldTaxid.equals(variant.getString())) {
          setChangeGranted(true);
        }
      }

      else {
        retval = false;
      }
    }
    return retval;
  }

  /**
   * Runs after a column has changed. It acts only when handleValidate granted the change and the
   * column's server name is in colWatch, or the column is pid. dataChanged stays true for the
   * whole chain and is cleared in finally, even on exceptions. It returns true when one of the
   * known columns was handled.
   */
  public boolean handleColumnChanged(BArrayString colWatch, DataSet dataSet, Column column,
                                     Variant variant) {

    boolean retval = false;
    String columnName, itemid;

    if (!dataChanged) {
      if (isChangeGranted()) {

        try {
          dataChanged = true;
          itemid = getString("itemid");
          if (colWatch.isExist(column.getServerColumnName()) ||
              column.getColumnName().equalsIgnoreCase("pid")) {

            retval = true;
            columnName = column.getColumnName();

            if ("itemid".equalsIgnoreCase(columnName)) {
              // The new item's id, unit and qty are set here before setItemPrice reads unit to
              // pick the last purchase price.
              triggerItemChanged();

              setItemPrice();
              // With LAST_DISCEXP on, triggerItemChanged has already copied the remembered
              // discount expression into this row. The full chain is rerun so the line totals
              // follow the new price and quantity.
              calcItemDisc();
              calcItemBaseprice();
              calcItemTax();
              calcItemSubtotal();
              firePropertyChange(columnName, oldItemID, getString("itemid"));
            }
            else if ("pid".equalsIgnoreCase(columnName)) {
              // The trimmed value is written back; because dataChanged is set, this write is not
              // handled again.
              getDataSet().setString(
                  "pid",
                  variant.getString().trim()
                  );
            }
            else if ("unit".equalsIgnoreCase(columnName)) {
              // A new unit changes the converted last purchase price, so the whole chain runs
              // again from the price.
              setItemPrice();
              calcItemDisc();
              calcItemBaseprice();
              calcItemTax();
              calcItemSubtotal();
              firePropertyChange(columnName, oldUnit, variant.getString());
            }
            else if ("qty".equalsIgnoreCase(columnName)) {
              // A qty change reruns only the subtotal step; the events below report the new
              // subtotal and base subtotal.
              calcItemSubtotal();

              firePropertyChange(columnName, oldQty, variant.getBigDecimal());

              firePropertyChange("subtotal", null,
                                 getDataSet().getBigDecimal("subtotal"));
              firePropertyChange("basesubtotal", null,
                                 getDataSet().getBigDecimal("basesubtotal"));

            }
            else if ("listprice".equalsIgnoreCase(columnName)) {
              calcItemDisc();
              calcItemBaseprice();
              calcItemTax();
              calcItemSubtotal();

              firePropertyChange(columnName, oldListprice,
                                 variant.getBigDecimal());

              firePropertyChange("subtotal", null,
                                 getDataSet().getBigDecimal("subtotal"));
              firePropertyChange("basesubtotal", null,
                                 getDataSet().getBigDecimal("basesubtotal"));

            }
            else if ("discexp".equalsIgnoreCase(columnName)) {
              calcItemDisc();
              calcItemBaseprice();
              calcItemTax();
              calcItemSubtotal();

              firePropertyChange(columnName, oldDiscExp, variant.getString());

              firePropertyChange("subtotal", null,
                                 getDataSet().getBigDecimal("subtotal"));
              firePropertyChange("basesubtotal", null,
                                 getDataSet().getBigDecimal("basesubtotal"));

            }
            else if ("taxid".equalsIgnoreCase(columnName)) {
              // The subtotal is recomputed only for tax-inclusive pricing; otherwise only the tax
              // changes.
              calcItemTax();
              firePropertyChange(columnName, oldTaxid, variant.getString());

              if (isTaxInc()) {
                calcItemSubtotal();
                firePropertyChange("subtotal", null,
                                   getDataSet().getBigDecimal("subtotal"));
                firePropertyChange("basesubtotal", null,
                                   getDataSet().getBigDecimal("basesubtotal"));
              }
            }
            else if ("taxamt".equalsIgnoreCase(columnName)) {
              // The entered tax is not recomputed. The events report per-unit amounts times qty:
              // old 10, new 12 and qty 3 fire 30 to 36. The two base events compare the saved base
              // tax times qty with the stored total columns.
              firePropertyChange(columnName,
                                 oldTaxamt.multiply(getDataSet().getBigDecimal(
                  "qty")),
                  getDataSet().getBigDecimal("taxamt").multiply(getDataSet().
                  getBigDecimal("qty")));
              firePropertyChange("basftotaltaxamt",
                                 oldBaseFTaxamt.multiply(getDataSet().
                  getBigDecimal("qty")),
                                 getDataSet().getBigDecimal("basftotaltaxamt"));
              firePropertyChange("basetotaltaxamt",
                                 oldBaseTaxamt.multiply(getDataSet().
                  getBigDecimal("qty")),
                                 getDataSet().getBigDecimal("basetotaltaxamt"));

            }
            else if ("subtotal".equalsIgnoreCase(columnName)) {
              // A directly entered subtotal only fires events; the old base value comes from the
              // rate used in handleValidate.
              firePropertyChange(columnName, oldSubtotal,
                                 getDataSet().getBigDecimal(columnName));

              firePropertyChange("basesubtotal", oldBaseSubtotal,
                                 getDataSet().getBigDecimal("basesubtotal"));
            }
            else {
              retval = false;
            }
          }
        }
        finally {
          dataChanged = false;
        }
      }

    }
    return retval;
  }

  public void setNextFocusComponent(Component c) {
    nextfocuscomponent = c;
  }

  /**
   * Stock guard for the current row. It converts the row's qty and unit with getQty1 and compares
   * the result with the stock for item, pid and whid. When the clone holds a row matching pretdno
   * and itemid, that row's converted qty is added to the allowed amount. Example: stock 5 and a
   * row converting to 8 with no clone gives 8 > 5, so it fails. With a matched clone row
   * converting to 3 the limit is 8, so 8 passes.
   */
  private void cekSaldoStock() {
    BigDecimal qty =
        com.galdenix.bee.bl.Stock.getInstance().getQty(dataset.getString("itemid"),
                                     dataset.getString("pid"),
                                     dataset.getString("whid"));

    // Missing stock counts as zero, so any positive quantity goes over it.
    qty = qty == null ? BigDecimal.ZERO : qty;

    // found is recomputed only when a clone view is set.
    if (dataClone != null) {
      DataRow readRow = new DataRow(dataClone, getFindCols());
      readRow.setShort(getFindCols()[0], dataset.getShort("pretdno"));
      readRow.setString(getFindCols()[1], dataset.getString("itemid"));

      found = dataClone.locate(readRow, Locate.FIRST);
    }

    // The check applies only when STOCK_GUARD is on and the item is a stock item.
    if (Reg.getInstance().getValueBoolean("STOCK_GUARD") &&
        ItemList.getInstance().isStock(dataset.getString("itemid"))) {
      if ( (com.galdenix.bee.bl.procedure.fQtyZToQty1.getInstance().getQty1(
          dataset.getString("itemid"),
          dataset.getBigDecimal("qty"),
          dataset.getString("unit")).compareTo(qty) > 0 &&
            dataClone == null) ||
          (dataClone != null &&
           com.galdenix.bee.bl.procedure.fQtyZToQty1.getInstance().getQty1(
          dataset.getString("itemid"),
          dataset.getBigDecimal("qty"),
          dataset.getString("unit")).compareTo(qty.add(com.galdenix.bee.bl.
          procedure.fQtyZToQty1.getInstance().getQty1(
              dataClone.getString("itemid"),
              dataClone.getBigDecimal("qty"),
              dataClone.getString("unit")))) > 0 && found) ||
          (dataClone != null &&
           com.galdenix.bee.bl.procedure.fQtyZToQty1.getInstance().getQty1(
          dataset.getString("itemid"),
          dataset.getBigDecimal("qty"),
          dataset.getString("unit")).compareTo(qty) > 0 && !found)
          ) {
        // The unit falls back, in order, to the clone row's unit, then a non-empty lastunit, then
        // ItemList.getUnitUnder for the current unit.
        if (dataClone != null && found) {
          dataset.setString("unit", dataClone.getString("unit"));
        }
        else if (lastunit != null && lastunit.length() > 0) {
          dataset.setString("unit", lastunit);
        }
        else {
          dataset.setString("unit",
                            ItemList.getInstance().getUnitUnder(dataset.
              getString("itemid"),
              dataset.getString("unit")));
        }

        // The error is reported only when a handler is set, with the next focus component when one
        // is given.
        if (getBDBExceptionHandler() != null) {
          if (nextfocuscomponent != null) {
            BDBExceptionHandler.handleException(dataset, nextfocuscomponent,
                                                new Exception(getResourcesBL(
                "ex.stockguard")));
          }
          else {
            BDBExceptionHandler.handleException(dataset, new Exception(
                getResourcesBL("ex.stockguard")));
          }
        }

      }

    }
  }

  public void setCloneDataSet(DataSetView datasetView) {
    dataClone = datasetView;
  }

  public void calcItemBaseprice() {
    tc.calcDetailBaseprice(getDataSet(), isTaxInc());
  }

  public void calcItemDisc() {
    tc.calcDetailDisc(getDataSet());
  }

  /**
   * The fiscal and exchange rates are passed as 1 when no rateGetter is set; calcItemSubtotal
   * falls back the same way.
   */
  public void calcItemTax() {
    tc.calcDetailTax(getDataSet(), isTaxInc(),
                     rateGetter != null ? rateGetter.getFisRate() : BigDecimal.ONE,
                     rateGetter != null ? rateGetter.getExcRate() : BigDecimal.ONE);
  }

  public void calcItemSubtotal() {
    tc.calcDetailSubtotal(
        getDataSet(),
        rateGetter != null ? rateGetter.getExcRate() : BigDecimal.ONE);
  }

  /**
   * Sets listprice and taxableamt from the last purchase price of the item in the current
   * currency. Item id "0" is left untouched. The lookup runs again only when the item or the
   * currency differs from the previous call. If the lookup fails, the error is logged and the
   * prices are set to zero.
   */
  public void setItemPrice() {
    String
        itemid = getString("itemid"),
        unit = getString("unit"),
        crcid = null;
    String
        lcunit;
    BigDecimal
        lcprice,
        newprice = BigDecimal.ZERO,
        conv2,
        conv3,
        taxPrice = BigDecimal.ZERO,
        newtax = BigDecimal.ZERO;

    if (!itemid.equalsIgnoreCase("0")) {
      if (crcChangeAdapter != null) {
        crcid = crcChangeAdapter.getNewCrc();
      }

      try {
        // A new lookup runs when the item differs (case-insensitive) or the currency changed. A
        // null currency counts as a change when the last one was not null: item A with null after
        // A with "X" looks up again.
        if (!itemid.equalsIgnoreCase(lastUsedItem) ||
            itemid.equalsIgnoreCase(lastUsedItem) && (crcid == null ? lastUsedCrc != null :
            !crcid.equalsIgnoreCase(lastUsedCrc))) {

          flastpurc.execute(itemid, crcid);
          lastUsedItem = itemid;
          lastUsedCrc = crcid;
        }
      }
      catch (Exception ex) {
        getLogger().error("Failed Retrieve Last Purc", ex);
        lastUsedItem = null;
      }

      // After a failed lookup, lastUsedItem is null, so the unit is null and the price falls back
      // to zero.
      lcunit = lastUsedItem != null ? flastpurc.getString("purcunit") : null;
      lcprice = lastUsedItem != null ? flastpurc.getBigDecimal("purcprice") : BigDecimal.ZERO;

      // When the last purchase unit matches the row unit, the price is used as it is. When it is
      // unit1 and the row is in unit2 or unit3, the price is multiplied by conv2 or conv3: 1000 ×
      // 12 = 12000. Any other pairing leaves zero.
      if (lcunit != null && lcunit.length() > 0) {
        if (unit.equalsIgnoreCase(lcunit)) {
          newprice = lcprice;
          newtax = taxPrice;
        }
        else if (lcunit.equalsIgnoreCase(ItemList.getInstance().getUnit1(
            itemid))) {
          if (unit.equalsIgnoreCase(ItemList.getInstance().getUnit2(itemid))) {
            conv2 = ItemList.getInstance().getConv2(itemid);
            newprice = lcprice.multiply(conv2, BLUtil.MC_FOUR);
            newtax = taxPrice.multiply(conv2, BLUtil.MC_FOUR);
          }
          else if (unit.equalsIgnoreCase(ItemList.getInstance().getUnit3(
              itemid))) {
            conv3 = ItemList.getInstance().getConv3(itemid);
            newprice = lcprice.multiply(conv3, BLUtil.MC_FOUR);
            newtax = taxPrice.multiply(conv3, BLUtil.MC_FOUR);
          }
        }
      }

      // taxableamt is set to the same value as listprice.
      setBigDecimal("listprice", newprice);
      setBigDecimal("taxableamt", newprice);

    }

  }

  public void triggerItemChanged() {
    BigDecimal qty=BigDecimal.ONE;
    String itemid = getString("itemid");
    String exception = "ex.notforpurc";
    String[] itemSplit;
    ItemList itemList = ItemList.getInstance();

    // "qty*itemid" input sets the quantity together with the item
    if(itemid.indexOf("*")>0) {
      // The test requires "*" after position 0, so a leading "*" is not split. "3*ABC" gives qty 3
      // and code ABC. If parsing fails, qty stays 1 and itemid keeps the whole text.
      itemSplit = itemid.split("\\*");

      try {
        String code = itemSplit[1];
        qty = new BigDecimal(itemSplit[0]);
        getDataSet().setBigDecimal("qty",qty);
        itemid = code;
      }
      catch (Exception ex) {
      }
    }

    // With barcodes on, the entered text is replaced by the item id found for that barcode.
    if (useBarcode) {
      itemid = itemList.getItemIDByBarCode(itemid);
    }

    // An item that cannot be purchased is cleared. The message key becomes "ex.itemnotfound" when
    // the item does not exist at all.
    if (itemid != null && itemid.length() > 0 && !itemList.isPurc(itemid)) {
      if (getBDBExceptionHandler() != null) {
        if (!itemList.isItemValid(itemid)) {
          exception = "ex.itemnotfound";
        }
        BDBExceptionHandler.handleException(dataset, null, new Exception(
            getResourcesBL(exception)));
      }
      setString("itemid", null);
    }
    else if (ItemList.getInstance().isItemValid(itemid)) {
      // An inactive item is reported and cleared as well.
      if (!itemList.isActive(itemid)) {
        exception = "ex.iteminactive";
        if (getBDBExceptionHandler() != null) {
          if (nextfocuscomponent != null) {
            BDBExceptionHandler.handleException(dataset, nextfocuscomponent,
                                                new Exception(
                LocaleInstance.getInstance().
                getMessageBL(null, exception)));
          } else {
            BDBExceptionHandler.handleException(dataset, null,
                                                new Exception(
                LocaleInstance.getInstance().getMessageBL(null, exception)));
          }
        }
        setString("itemid", null);
      }
      else {

        // The resolved id replaces any "qty*" or barcode text. qty is 1 unless a prefix gave one.
        setString("itemid", itemid);
        setString("itemdesc", itemList.getItemDesc(itemid));
        setString("unit", itemList.getPurcUnit(itemid));
        setBigDecimal("qty", qty);

        if (regRememberDiscExp) {
          setString("discexp", rememberDiscExp);
        }
        setItemTaxID(isTaxed());

      }
    }

    // Runs whatever the outcome above, so these columns are also cleared when the item was
    // rejected.
    if (null != getResetColumn()) {
      for (String columnName : getResetColumn()) {
        dataset.setAssignedNull(columnName);
      }
    }

  }

  /**
   * taxid takes the item's purchase tax id when taxed, otherwise null.
   */
  public void setItemTaxID(boolean isTaxed) {
    if (isTaxed) {
      setString("taxid", ItemList.getInstance().getPurcTaxID(dataset.getString(
          "itemid")));
    }
    else {
      setString("taxid",null);
    }
  }

  public void setBPID(String BPID) {

    vendorID = BPID;
  }

  public String getBPID() {

    return vendorID;
  }

  /**
   * Read by the baseprice and tax steps and by the taxid branch of handleColumnChanged; existing
   * rows keep their amounts until they are recalculated.
   */
  public void setTaxInc(boolean taxInc) {
    this.taxInc = taxInc;
  }

  public boolean isTaxInc() {
    return taxInc;
  }

  public void setTaxed(boolean taxed) {
    this.taxed = taxed;
  }

  public boolean isTaxed() {
    return taxed;
  }

  public void setSaving(boolean saving) {
    this.saving = saving;
  }

  public boolean isSaving() {
    return saving;
  }

  @Override
  public String getResourcesUI(String key) {
    return null;
  }

  @Override
  public String getResourcesBL(String key) {
    return null;
  }

  @Override
  public String getResourcesLib(String key) {
    return null;
  }

  public static org.slf4j.Logger getLogger() {
    return logger;
  }

  /**
   * Replaces the static logger, so the change applies to every instance.
   */
  public void setLogger(org.slf4j.Logger logger) {
    BTPDetail.logger = logger;
  }

  public BDBExceptionHandler getBDBExceptionHandler() {
    return handler;
  }

  public void setBDBExceptionHandler(BDBExceptionHandler handler) {
    this.handler = handler;
  }

  public String[] getFindCols() {
    return findCols;
  }

  public void setFindCols(String[] findCols) {
    this.findCols = findCols;
  }

  public boolean isChangeGranted() {
    return changeGranted;
  }

  public void setChangeGranted(boolean changeGranted) {
    this.changeGranted = changeGranted;
  }

  public CurrencyRateGetter getRateGetter() {
    return rateGetter;
  }

  /**
   * Used from the next calculation on; rows already calculated keep their amounts until
   * recalcAllTax or resetAllTax runs.
   */
  public void setRateGetter(CurrencyRateGetter rateGetter) {
    this.rateGetter = rateGetter;
  }

  public void setCrcListener(CrcChangeAdapter crcListener) {
    this.crcChangeAdapter = crcListener;
  }

  public String[] getResetColumn() {
    return resetColumn;
  }

  /**
   * The given array is stored and read by triggerItemChanged on each call.
   */
  public void setResetColumn(String[] resetColumn) {
    this.resetColumn = resetColumn;
  }
}
