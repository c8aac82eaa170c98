/*
 * Keeps each transaction detail row's price, discount, tax and subtotal consistent, delegating the
 * arithmetic to TransactionCalculator and reporting changes through property change events.
 * handleValidate records a column's old value and grants the change only when the new value
 * differs. handleColumnChanged then, for watched columns, recalculates dependent fields and fires
 * events with old and new values. dataChanged blocks re-entry while those recalculations write
 * other columns. Bulk methods walk every row with dataset events off and bypass on, then restore
 * the cursor and fire "resetmaster"; missing currency rates count as 1.
 */
package com.galdenix.bee.bl;

import com.galdenix.lib.BArrayString;
import com.galdenix.lib.dx.BDM;
import com.galdenix.lib.dx.BTable;
import com.galdenix.lib.exception.BDBExceptionHandler;
import com.galdenix.lib.i18n.ResourceGetter;
import com.borland.dx.dataset.Column;
import com.borland.dx.dataset.DataRow;
import com.borland.dx.dataset.DataSet;
import com.borland.dx.dataset.DataSetView;
import com.borland.dx.dataset.Variant;
import com.borland.dx.dataset.Locate;

import java.awt.Component;
import java.math.BigDecimal;

public class BTConsDetail extends BTable implements TransDetailMtd, TransSetter, ResourceGetter {

  protected TransactionCalculator tc = new TransactionCalculator();
  private CrcChangeAdapter crcChangeAdapter;
  private boolean taxed = false;
  private boolean taxInc = false;
  private boolean saving = false;
  private String vendorID;
  protected CurrencyRateGetter rateGetter;
  private String lastUsedItem;
  /**
   * Static and assigned only by setLogger, so setting it through one instance changes it for all.
   * It is null until then.
   */
  private static org.slf4j.Logger logger;

  private BDBExceptionHandler handler;
  private DataSetView dataClone;
  private Component nextfocuscomponent;
  /**
   * Result of the last locate in cekSaldoStock, telling whether the clone has a row with the same
   * saledno and itemid.
   */
  private boolean found = false;
  private String lastunit = null;
  /**
   * Index 0 names the clone column matched against saledno (as a short), index 1 the one matched
   * against itemid. While null, unit changes skip the stock check.
   */
  private String[] findCols;

  public BTConsDetail(BDM bdm, String tableName, String idNames) {
    super(bdm, tableName, idNames);
  }

  /**
   * Unlike recalcAllTax, this overwrites every row's taxid from isTaxed before recomputing.
   */
  protected void resetAllTax() {
    if (getDataSet().rowCount() > 0) {
      // The current row is remembered so the cursor can return to it after the loop.
      int bookmark = getDataSet().getRow();
      setBypass(true);
      getDataSet().enableDataSetEvents(false);
      try {
        getDataSet().first();
        for (int i = 0; i < dataset.rowCount(); i++) {
          getDataSet().goToRow(i);
          setItemTaxID(isTaxed());
          calcItemBaseprice();
          // Base price, then tax, then subtotal: the same order the listprice branch of
          // handleColumnChanged uses.
          calcItemTax();
          calcItemSubtotal();
        }
      }
      finally {
        // In finally, so events, cursor position and bypass are restored even if a calculation
        // throws.
        getDataSet().enableDataSetEvents(true);
        getDataSet().goToRow(bookmark);
        firePropertyChange("resetmaster", null, BigDecimal.ZERO);
        setBypass(false);
      }
    }
  }

  /**
   * Recomputes amounts for every row but leaves each row's taxid as it is.
   */
  protected void recalcAllTax() {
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
   * resetAllTax when isResetTaxID, else recalcAllTax (each row keeps its taxid).
   */
  public void resetAllTax(boolean isResetTaxID) {
    if (isResetTaxID) {
      resetAllTax();
    } else {
      recalcAllTax();
    }
  }

  /**
   * Prices every row again through setItemPrice (e.g. after the partner changed), recomputes its
   * discount, base price, tax and subtotal, then fires "resetmaster".
   */
  public void recalcListPrice() {
    if (getDataSet().rowCount() > 0) {
      int bookmark = getDataSet().getRow();
      setBypass(true);
      getDataSet().enableDataSetEvents(false);
      try {
        // Each row is reached through goToRow(i); events stay off so the writes from setItemPrice
        // do not run the column-change logic.
        for (int i = 0; i < dataset.rowCount(); i++) {
          getDataSet().goToRow(i);
          setItemPrice();
          calcItemDisc();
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
   * Acts on the current row only.
   */
  public void resetItemTax() {
    setItemTaxID(isTaxed());
  }

  /**
   * True while handleColumnChanged is recalculating. Nested column writes then neither record old
   * values nor get granted.
   */
  private boolean dataChanged = false;
  /**
   * Set by handleValidate and read by the following handleColumnChanged. It is reset at the start
   * of every validation.
   */
  private boolean changeGranted = false;
  /**
   * Base amounts are the old amounts times the exchange (or fiscal) rate, rounded with
   * BLUtil.MC_FOUR. For example, old taxamt 10 at rate 2 gives oldBaseTaxamt 20.
   */
  private BigDecimal oldTaxamt = BigDecimal.ZERO,
                     oldBaseTaxamt = BigDecimal.ZERO,
                     oldBaseFTaxamt = BigDecimal.ZERO,
                     oldSubtotal = BigDecimal.ZERO,
                     oldBaseSubtotal = BigDecimal.ZERO;
  private String oldItemID;
  private String oldUnit;
  private BigDecimal oldQty = BigDecimal.ZERO;
  private BigDecimal oldListprice = BigDecimal.ZERO;
  private String oldDiscExp;
  private String oldTaxid;
  /**
   * Read once when the object is created, so later changes to USE_BC do not affect an existing
   * instance.
   */
  private boolean useBarcode = Reg.getInstance().getValueBoolean("USE_BC");

  protected boolean handleValidate(DataSet dataSet, Column column,
                                   Variant variant) {
    boolean retval = true;
    // Cleared first so a grant from an earlier column cannot carry over to this one.
    setChangeGranted(false);
    // During a recalculation the method returns true without granting, so handleColumnChanged
    // ignores the nested write.
    if (!dataChanged) {
      String columnName = column.getColumnName();
      if ("taxamt".equalsIgnoreCase(columnName)) {
        oldTaxamt = dataSet.getBigDecimal(columnName);
        oldBaseTaxamt = oldTaxamt.multiply(rateGetter != null ?
                                           rateGetter.getExcRate() :
                                           BigDecimal.ONE, BLUtil.MC_FOUR);
        oldBaseFTaxamt = oldTaxamt.multiply(rateGetter != null ?
                                            rateGetter.getFisRate() :
                                            BigDecimal.ONE, BLUtil.MC_FOUR);
        // compareTo ignores scale, so changing 1.0 to 1.00 grants nothing.
        if (oldTaxamt.compareTo(variant.getBigDecimal()) != 0) {
          setChangeGranted(true);
        }
      }
      else if ("subtotal".equalsIgnoreCase(columnName)) {
        oldSubtotal = dataSet.getBigDecimal(columnName);
        oldBaseSubtotal = oldSubtotal.multiply(rateGetter != null ?
                                               rateGetter.getExcRate() :
                                               BigDecimal.ONE, BLUtil.MC_FOUR);
        if (oldSubtotal.compareTo(variant.getBigDecimal()) != 0) {
          setChangeGranted(true);
        }
      }
      else if ("itemid".equalsIgnoreCase(columnName)) {
        oldItemID = dataSet.getString(columnName);
        if (!oldItemID.equals(variant.getString())) {
          setChangeGranted(true);
        }
      }
      else if ("unit".equalsIgnoreCase(columnName)) {
        oldUnit = dataSet.getString(columnName);
        if (!oldUnit.equals(variant.getString())) {
          setChangeGranted(true);
        }
      }
      else if ("qtysellin".equalsIgnoreCase(columnName)) {
        oldQty = dataSet.getBigDecimal(columnName);
        if (oldQty.compareTo(variant.getBigDecimal()) != 0) {
          setChangeGranted(true);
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
        // Unknown columns return false. Known ones return true whether or not the value changed.
        retval = false;
      }
    }
    return retval;
  }

  protected boolean handleColumnChanged(BArrayString colWatch, DataSet dataSet,
                                        Column column, Variant variant) {
    boolean retval = false;
    if (!dataChanged && isChangeGranted()) {
      try {
        // Set before any recalculation so that the writes below pass through handleValidate
        // without being granted.
        dataChanged = true;
        String itemid = getString("itemid");
        // Membership is checked by server column name, while the branches match the client column
        // name.
        if (colWatch.isExist(column.getServerColumnName())) {
          retval = true;
          String columnName = column.getColumnName();
          if ("itemid".equalsIgnoreCase(columnName)) {
            // triggerItemChanged runs first, so the price lookup uses the resolved itemid, unit
            // and qtysellin.
            triggerItemChanged();
            setItemPrice();
            // The new value is read back from the row because triggerItemChanged may have replaced
            // or cleared what was typed.
            firePropertyChange(columnName, oldItemID, getString("itemid"));
          }
          else if ("unit".equalsIgnoreCase(columnName)) {
            if (getFindCols() != null) {
              cekSaldoStock();
            }
            setItemPrice();
            firePropertyChange(columnName, oldUnit, variant.getString());
          }
          else if ("qtysellin".equalsIgnoreCase(columnName)) {
            // A quantity change touches only the subtotal. List price, discount and tax per unit
            // stay as they are.
            calcItemSubtotal();
            firePropertyChange(columnName, oldQty, variant.getBigDecimal());
            firePropertyChange("subtotal", null,
                               getDataSet().getBigDecimal("subtotal"));
            firePropertyChange("basesubtotal", null,
                               getDataSet().getBigDecimal("basesubtotal"));
          }
          else if ("listprice".equalsIgnoreCase(columnName)) {
            // A new list price runs the full chain: discount, base price, tax, subtotal.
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
            calcItemTax();
            firePropertyChange(columnName, oldTaxid, variant.getString());
            if (isTaxInc()) { //jika inclusive termasuk juga nilai subtotal
             calcItemSubtotal();
            }
          }
          else if ("taxamt".equalsIgnoreCase(columnName)) {
            // taxamt is per unit, so both values are multiplied by qty. Old 2 and new 3 with qty 5
            // fire 10 and 15.
            firePropertyChange(columnName,
                               oldTaxamt.multiply(getDataSet().getBigDecimal(
                "qty")),
                               getDataSet().getBigDecimal("taxamt").multiply(
                getDataSet().getBigDecimal("qty")));
            firePropertyChange("basftotaltaxamt",
                               oldBaseFTaxamt.multiply(getDataSet().
                getBigDecimal(
                    "qty")),
                               getDataSet().getBigDecimal("basftotaltaxamt"));
            firePropertyChange("basetotaltaxamt",
                               oldBaseTaxamt.multiply(getDataSet().
                getBigDecimal(
                    "qty")),
                               getDataSet().getBigDecimal("basetotaltaxamt"));
          }
          else if ("subtotal".equalsIgnoreCase(columnName)) {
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
        // Always cleared, even on exceptions, so later edits are not blocked.
        dataChanged = false;
      }
    }
    return retval;
  }

  /**
   * Reverts the unit and reports out of stock when the row's quantity, converted by getQty1,
   * exceeds what is available in the row's warehouse.
   */
  private void cekSaldoStock() {
    if (!ItemList.getInstance().getBooleanField(dataset.getString("itemid"),
                                                "isstock")) {
      // Items not marked as stock are never checked.
      return;
    }
    BigDecimal stock_qty = Stock.getInstance().getQty(dataset.getString(
        "itemid"), dataset.getString("pid"), dataset.getString("whid"));

    // A null stock result counts as zero available.
    stock_qty = stock_qty == null ? BigDecimal.ZERO : stock_qty;
    //ambil data set row saat loc itemid = itemid
    //dan saledno = saledno
    if (dataClone != null) {
      // Looks in the clone for the row with the same saledno and itemid. Its quantity is already
      // counted against stock, so it counts as available again.
      DataRow readRow = new DataRow(dataClone, getFindCols());
      readRow.setShort(getFindCols()[0], dataset.getShort("saledno"));
      readRow.setString(getFindCols()[1], dataset.getString("itemid"));
      found = dataClone.locate(readRow, Locate.FIRST);
    }

    // Without a clone, or with no matching clone row, the check is qty1 > stock. With a match, it
    // is qty1 > stock + the clone row's qty1. For example, stock 10, clone 4 and new 12 give 12 >
    // 14, so the change is allowed.
    if (Reg.getInstance().getValueBoolean("STOCK_GUARD") &&
        ItemList.getInstance().isStock(dataset.
                                       getString("itemid")) &&
        (fQtyZToQty1.getInstance().getQty1(dataset.getString("itemid"),
                                           dataset.getBigDecimal("qty"),
                                           dataset.getString("unit")).
         compareTo(stock_qty) > 0 && dataClone == null ||
         dataClone != null &&
         fQtyZToQty1.getInstance().getQty1(dataset.getString("itemid"),
                                           dataset.getBigDecimal("qty"),
                                           dataset.getString("unit")).
         compareTo(stock_qty.add(fQtyZToQty1.getInstance().getQty1(dataClone.getString(
             "itemid"), dataClone.getBigDecimal("qty"), dataClone.getString("unit")))) > 0 && found ||
         dataClone != null &&
         fQtyZToQty1.getInstance().getQty1(dataset.getString("itemid"),
                                           dataset.getBigDecimal("qty"),
                                           dataset.getString("unit")).
         compareTo(stock_qty) > 0 && !found)) {

      //Kembalikan Unit ke semula
      if (dataClone != null && found) {
        // The unit falls back to the clone row's unit, then to lastunit, then to the unit
        // ItemList.getUnitUnder returns.
        dataset.setString("unit", dataClone.getString("unit"));
      }
      else if (lastunit != null && lastunit.length() > 0) {
        dataset.setString("unit", lastunit);
      }
      else {
        dataset.setString("unit",
                          ItemList.getInstance().getUnitUnder(dataset.getString(
            "itemid"), dataset.getString("unit")));
      }

      String errOutOfStock = String.format(getResourcesBL("ex.outofstock"),
                                           dataset.getString("itemid"),
                                           dataset.getString("whid4"),
                                           stock_qty.toString());
      // The unit is reverted even without a handler, but the message is shown only when a handler
      // is set.
      if (handler != null) {

        // dipindahkan fokus ke komponen berikutnya lalu ditunjukkan pesan
        if (nextfocuscomponent != null) {
          handler.handleException(dataset, nextfocuscomponent, new Exception(errOutOfStock));
        }
        else {
          //focus langsung
          handler.handleException(dataset, new Exception(errOutOfStock));
        }
      }
    }
  }

  public void setCloneDataSet(DataSetView datasetView) {
    dataClone = datasetView;
  }

  public void setNextFocusComponent(Component c) {
    nextfocuscomponent = c;
  }

  public void calcItemBaseprice() {
    tc.calcDetailBaseprice(getDataSet(), isTaxInc());
  }

  public void calcItemDisc() {
    tc.calcDetailDisc(getDataSet());
  }

  public void calcItemTax() {
    // Missing rates count as 1 for both the fiscal and the exchange rate.
    tc.calcDetailTax(getDataSet(), isTaxInc(), rateGetter != null ?
                     rateGetter.getFisRate() : BigDecimal.ONE,
                     rateGetter != null ? rateGetter.getExcRate() :
                     BigDecimal.ONE);
  }

  public void calcItemSubtotal() {
    tc.calcDetailSubtotal(getDataSet(), rateGetter != null ?
                          rateGetter.getExcRate() : BigDecimal.ONE);
  }

  public void setItemPrice() {
    if (getBPID() == null) {
      // The default customer is stored in vendorID, so later calls keep using it.
      setBPID(Reg.getInstance().getValueString("CUST_DEFAULT"));
    }

    String crcid = null;

    // Without an adapter, crcid stays null for the price lookup.
    if (crcChangeAdapter != null) {
      crcid = crcChangeAdapter.getNewCrc();
    }

    Price pp = PrcList.getInstance().getPrice_BP(crcid,
        getDataSet().getString("itemid"), getDataSet().getBigDecimal("qtysellin"),
        getDataSet().getString("unit"), getBPID());
    // When no price is found, listprice and taxableamt keep their current values.
    if (pp != null) {
      getDataSet().setBigDecimal("listprice", pp.getListPrice());
      // taxableamt starts equal to the list price.
      getDataSet().setBigDecimal("taxableamt", pp.getListPrice());
    }
  }

  /**
  * key itemid dapat dikirim dalam bentuk : qty*itemid
  */
  public void triggerItemChanged() {
    BigDecimal qty = BigDecimal.ONE;
    String itemid = getString("itemid");
    // "5*ABC" gives qty 5 and itemid "ABC". A leading "*" (index 0) is not split. In "2*A*B" only
    // "A" is kept.
    if (itemid.indexOf("*") > 0) {
      String itemSplit[] = itemid.split("\\*");
      try {
        qty = new BigDecimal(itemSplit[0]);
        itemid = itemSplit[1];
      } catch (Exception ex) {

      }
    }

    if (useBarcode) {
      // The barcode lookup may replace itemid with null, which then fails the check below.
      itemid = ItemList.getInstance().getItemIDByBarCode(itemid);
    }

    // An item not for sale clears itemid. The error is reported only when a handler is set.
    if (itemid != null && itemid.length() > 0 &&
        !ItemList.getInstance().isSale(itemid)) {
      if (getBDBExceptionHandler() != null) {
        getBDBExceptionHandler();
        BDBExceptionHandler.handleException(dataset, null,
                                            new Exception(getResourcesBL(
            "ex.notforsale")));
      }
      setString("itemid", null);
    }
    else if (ItemList.getInstance().isItemValid(itemid)) {
      setString("itemid", itemid);
      setString("itemdesc", ItemList.getInstance().getItemDesc(itemid));
      setString("unit", ItemList.getInstance().getPurcUnit(itemid));
      setBigDecimal("qtysellin", qty);
      setItemTaxID(isTaxed());

    }
  }

  public void setItemTaxID(boolean isTaxed) {
    if (isTaxed) {
      // Uses the item's purchase tax id. When not taxed, taxid is cleared.
      setString("taxid", ItemList.getInstance().getPurcTaxID(dataset.getString(
          "itemid")));
    }
    else {
      setString("taxid", null);

    }
  }

  public void setBPID(String BPID) {
    this.vendorID = BPID;
  }

  public String getBPID() {
    return vendorID;
  }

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
    // Returns null for every key, and getResourcesBL and getResourcesLib below do the same.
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

  public void setLogger(org.slf4j.Logger logger) {
    BTConsDetail.logger = logger;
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

  /**
   * Setting this enables the stock check on unit changes.
   */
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

  public void setRateGetter(CurrencyRateGetter rateGetter) {
    this.rateGetter = rateGetter;
  }

  /**
   * This adapter supplies the currency id that setItemPrice passes to the price lookup.
   */
  public void setCrcListener(CrcChangeAdapter crcListener) {
    this.crcChangeAdapter = crcListener;
  }
}
