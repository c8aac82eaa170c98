/*
 * Keeps each detail row of a transaction consistent as the user edits it. handleValidate saves the
 * row's old value of a watched column and decides whether the edit is a real change.
 * handleColumnChanged runs after it and recomputes dependent amounts through the
 * TransactionCalculator, then announces old and new values as property change events.
 * changeGranted carries the validate decision into that step, so validate must run first for each
 * edit, and dataChanged blocks re-entry while the recalculations write back into the same row.
 * Currency rates come from an optional rate getter and count as one when none is set.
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

import java.awt.Component;
import java.math.BigDecimal;

/**
 * Menangani validasi data dan perubahan kolom untuk transaksi detail.
 */
public class BTSDetail extends BTable implements TransDetailMtd, TransSetter,
        ResourceGetter {
    /**
     * Does the per-row arithmetic; every calcItem method hands the current row of getDataSet() to
     * it.
     */
    protected TransactionCalculator tc = new TransactionCalculator();
    /**
     * Source of the currency id for the price lookup; when null, setItemPrice asks for a price
     * with a null currency id.
     */
    private CrcChangeAdapter crcChangeAdapter;
    private boolean taxed = false;
    private boolean taxInc = false;
    private boolean saving = false;
    private String vendorID;
    protected CurrencyRateGetter rateGetter;
    private String lastUsedItem;

    /**
     * Static, so setLogger on any instance replaces the logger seen by all instances.
     */
    private static org.slf4j.Logger logger;
    private BDBExceptionHandler handler;
    /**
     * Optional view of the rows as they were before editing; when set, cekSaldoStock finds the
     * same row in it and counts its old quantity back into the available stock.
     */
    private DataSetView dataClone;
    private Component nextfocuscomponent;
    /**
     * Result of the last locate in cekSaldoStock; it keeps its previous value when dataClone is
     * null.
     */
    private boolean found = false;
    /**
     * Fallback unit for a rejected stock check when dataClone gives no match; null or empty moves
     * on to the item's lower unit.
     */
    private String lastunit = null;
    /**
     * Two column names for the clone lookup: index 0 receives the row's saledno, index 1 its
     * itemid; a null array also turns off the stock check on unit edits.
     */
    private String[] findCols;
    /**
     * True while handleColumnChanged writes dependent columns, so the writes it causes are neither
     * snapshotted nor processed again.
     */
    private boolean dataChanged = false;
    /**
     * Set by handleValidate only when the new value differs from the stored one;
     * handleColumnChanged acts only while it is true.
     */
    private boolean changeGranted = false;

    /**
     * Old values saved by handleValidate before an edit and later sent as the old side of property
     * change events.
     */
    private BigDecimal oldTaxamt = BigDecimal.ZERO;
    private BigDecimal oldBaseTaxamt = BigDecimal.ZERO;
    private BigDecimal oldBaseFTaxamt = BigDecimal.ZERO;
    private BigDecimal oldSubtotal = BigDecimal.ZERO;
    private BigDecimal oldBaseSubtotal = BigDecimal.ZERO;
    private String oldItemID;
    private String oldUnit;
    private BigDecimal oldQty = BigDecimal.ZERO;
    private BigDecimal oldListprice = BigDecimal.ZERO;
    private String oldDiscExp;
    private String oldTaxid;
    /**
     * Read once when the object is built; when true, triggerItemChanged maps the entered code
     * through the barcode lookup.
     */
    private boolean useBarcode = Reg.getInstance().getValueBoolean("USE_BC");

    public BTSDetail(BDM bdm, String tableName, String idNames) {
        super(bdm, tableName, idNames);
    }

    /**
     * Reapplies the tax id of every row from isTaxed, then recomputes base price, tax and subtotal
     * in that order, since each step reads what the one before wrote. Dataset events are off
     * during the loop, and the finally block turns them back on, returns to the saved row and
     * fires "resetmaster" even if a row fails. On an empty dataset nothing runs and no event
     * fires.
     */
    protected void resetAllTax() {
        if (getDataSet().rowCount() > 0) {
            int bookmark = getDataSet().getRow();

            setBypass(true);
            getDataSet().enableDataSetEvents(false);
            try {
                // The loop then positions explicitly with goToRow(i), so the row index, not a
                // next() call, drives the walk.
                getDataSet().first();
                for (int i = 0; i < dataset.rowCount(); i++) {
                    getDataSet().goToRow(i);
                    setItemTaxID(isTaxed());
                    calcItemBaseprice();
                    calcItemTax();
                    calcItemSubtotal();
                }
            } finally {
                getDataSet().enableDataSetEvents(true);
                // Returns to the row that was current before the walk, so the caller's cursor is
                // unchanged.
                getDataSet().goToRow(bookmark);
                firePropertyChange("resetmaster", null, BigDecimal.ZERO);
                setBypass(false);
            }
        }
    }

    /**
     * Menghitung ulang pajak.
     */
    protected void recalcAllTax() {
        // Same walk as resetAllTax but leaves each row's taxid as it is and only redoes the
        // amounts.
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
            } finally {
                getDataSet().enableDataSetEvents(true);
                getDataSet().goToRow(bookmark);
                firePropertyChange("resetmaster", null, BigDecimal.ZERO);
                setBypass(false);
            }
        }
    }

    /**
     * Works on the current row only and recomputes no amounts.
     */
    public void resetItemTax() {
        setItemTaxID(isTaxed());
    }

    /**
     * Returns true for the eight handled columns and false for any other; during a write from
     * handleColumnChanged it returns true without saving anything and leaves changeGranted false.
     * BigDecimal columns compare with compareTo, so 2.0 against 2.00 is no change; string columns
     * compare with equals, case included.
     */
    protected boolean handleValidate(DataSet dataSet, Column column,
                                     Variant variant) {
        boolean retval = true;
        // Cleared first so a grant from the previous edit cannot carry over to this one.
        setChangeGranted(false);
        if (!dataChanged) {
            String columnName = column.getColumnName();
            if ("taxamt".equalsIgnoreCase(columnName)) {
                oldTaxamt = dataSet.getBigDecimal(columnName);

                // Base amounts use the exchange rate, the F variant the fiscal rate; for example
                // an old taxamt of 10 at rate 15000 saves 150000, rounded with BLUtil.MC_FOUR.
                oldBaseTaxamt = oldTaxamt
                    .multiply(rateGetter != null ? rateGetter.getExcRate() :
                                                   BigDecimal.ONE, BLUtil.MC_FOUR);
                oldBaseFTaxamt = oldTaxamt
                        .multiply(rateGetter != null ? rateGetter.getFisRate() :
                                                   BigDecimal.ONE, BLUtil.MC_FOUR);
                if (oldTaxamt.compareTo(variant.getBigDecimal()) != 0) {
                    setChangeGranted(true);
                }
            } else if ("subtotal".equalsIgnoreCase(columnName)) {
                oldSubtotal = dataSet.getBigDecimal(columnName);
                oldBaseSubtotal = oldSubtotal
                        .multiply(rateGetter != null ? rateGetter.getExcRate() :
                                  BigDecimal.ONE, BLUtil.MC_FOUR);
                if (oldSubtotal.compareTo(variant.getBigDecimal()) != 0) {
                    setChangeGranted(true);
                }
            } else if ("itemid".equalsIgnoreCase(columnName)) {
                oldItemID = dataSet.getString(columnName);
                if (!oldItemID.equals(variant.getString())) {
                    setChangeGranted(true);
                }
            } else if ("unit".equalsIgnoreCase(columnName)) {
                oldUnit = dataSet.getString(columnName);
                if (!oldUnit.equals(variant.getString())) {
                    setChangeGranted(true);
                }
            } else if ("qty".equalsIgnoreCase(columnName)) {
                oldQty = dataSet.getBigDecimal(columnName);
                if (oldQty.compareTo(variant.getBigDecimal()) != 0) {
                    setChangeGranted(true);
                }
            } else if ("listprice".equalsIgnoreCase(columnName)) {
                oldListprice = dataSet.getBigDecimal(columnName);
                if (oldListprice.compareTo(variant.getBigDecimal()) != 0) {
                    setChangeGranted(true);
                }
            } else if ("discexp".equalsIgnoreCase(columnName)) {
                oldDiscExp = dataSet.getString(columnName);
                if (!oldDiscExp.equals(variant.getString())) {
                    setChangeGranted(true);
                }
            } else if ("taxid".equalsIgnoreCase(columnName)) {
                oldTaxid = dataSet.getString(columnName);
                if (!oldTaxid.equals(variant.getString())) {
                    setChangeGranted(true);
                }
            } else {
                retval = false;
            }
        }
        return retval;
    }

    /**
     * Acts only when validate granted the change and no recalculation is running. Returns true
     * only when the server column name is in colWatch and the column is one of the handled ones.
     */
    protected boolean handleColumnChanged(BArrayString colWatch,
                                          DataSet dataSet, Column column,
                                          Variant variant) {
        boolean retval = false;
        if (!dataChanged && isChangeGranted()) {
            try {
                // Set before any write so the calc methods' own column writes pass through without
                // recursion; the finally clears it even when a calculation throws.
                dataChanged = true;
                String itemid = getString("itemid");

                if (colWatch.isExist(column.getServerColumnName())) {
                    retval = true;
                    String columnName = column.getColumnName();
                    // triggerItemChanged may rewrite itemid, unit, qty and taxid, so the price
                    // lookup afterwards sees the final values; the event sends the resulting
                    // itemid, which for the input "3*A01" is "A01".
                    if ("itemid".equalsIgnoreCase(columnName)) {
                        triggerItemChanged();
                        setItemPrice();
                        firePropertyChange(columnName, oldItemID, getString("itemid"));
                    } else if ("unit".equalsIgnoreCase(columnName)) {
                        // The stock check runs before the price lookup because it may put the unit
                        // back.
                        if (getFindCols() != null) {
                            cekSaldoStock();
                        }
                        setItemPrice();
                        firePropertyChange(columnName, oldUnit,
                                           variant.getString());
                    } else if ("qty".equalsIgnoreCase(columnName)) {
                        // Only the subtotal follows a quantity change; per-unit price and tax stay
                        // as they are.
                        calcItemSubtotal();
                        firePropertyChange(columnName, oldQty,
                                           variant.getBigDecimal());
                        firePropertyChange("subtotal", null, getDataSet().
                                           getBigDecimal("subtotal"));
                        firePropertyChange("basesubtotal", null,
                                           getDataSet().getBigDecimal(
                                                   "basesubtotal"));
                    } else if ("listprice".equalsIgnoreCase(columnName)) {
                        // Each step reads the previous one's result, so discount, base price, tax
                        // and subtotal must run in this order.
                        calcItemDisc();
                        calcItemBaseprice();
                        calcItemTax();
                        calcItemSubtotal();
                        firePropertyChange(columnName, oldListprice,
                                           variant.getBigDecimal());
                        firePropertyChange("subtotal", null, getDataSet().
                                           getBigDecimal("subtotal"));
                        firePropertyChange("basesubtotal", null,
                                           getDataSet().getBigDecimal(
                                                   "basesubtotal"));
                    } else if ("discexp".equalsIgnoreCase(columnName)) {
                        calcItemDisc();
                        calcItemBaseprice();
                        calcItemTax();
                        calcItemSubtotal();
                        firePropertyChange(columnName, oldDiscExp,
                                           variant.getString());
                        firePropertyChange("subtotal", null, getDataSet().
                                           getBigDecimal("subtotal"));
                        firePropertyChange("basesubtotal", null,
                                           getDataSet().getBigDecimal(
                                                   "basesubtotal"));
                    } else if ("taxid".equalsIgnoreCase(columnName)) {
                        calcItemTax();
                        firePropertyChange(columnName, oldTaxid,
                                           variant.getString());
                        // The subtotal is recomputed only when prices include tax.
                        if (isTaxInc()) {
                            calcItemSubtotal();
                        }
                    } else if ("taxamt".equalsIgnoreCase(columnName)) {
                        // taxamt is per unit, so the event carries totals: going from 1.5 to 2
                        // with qty 4 fires 6 then 8. The base events take their new value from the
                        // stored total columns.
                        firePropertyChange(columnName,
                                           oldTaxamt.multiply(getDataSet().
                                getBigDecimal("qty")),
                                           getDataSet().getBigDecimal("taxamt").
                                multiply(getDataSet().getBigDecimal("qty")));
                        firePropertyChange("basftotaltaxamt",
                                           oldBaseFTaxamt.multiply(getDataSet().
                                getBigDecimal("qty")),
                                           getDataSet().getBigDecimal(
                                "basftotaltaxamt"));

                        firePropertyChange("basetotaltaxamt",
                                           oldBaseTaxamt.multiply(getDataSet().
                                getBigDecimal("qty")),
                                           getDataSet().getBigDecimal(
                                "basetotaltaxamt"));

                    } else if ("subtotal".equalsIgnoreCase(columnName)) {
                        // A directly edited subtotal causes no recalculation, only the two events.
                        firePropertyChange(columnName, oldSubtotal,
                                           getDataSet().getBigDecimal(
                                                   columnName));
                        firePropertyChange("basesubtotal", oldBaseSubtotal,
                                           getDataSet().getBigDecimal(
                                                   "basesubtotal"));
                    } else {
                        retval = false;
                    }
                }
            } finally {
                dataChanged = false;
            }
        }
        return retval;
    }

    /**
     * Items not flagged isstock skip the check. With STOCK_GUARD on, the requested quantity,
     * converted by fQtyZToQty1.getQty1 from the row's unit, is compared with stock; when dataClone
     * holds this row, that row's old converted quantity is added back first. Example: stock 5, old
     * row 3, request 7 passes (7 ≤ 8); request 9 is rejected.
     */
    private void cekSaldoStock() {
        if (!ItemList.getInstance().getBooleanField(dataset.getString("itemid"), "isstock")) {
             return;
         }

        BigDecimal stock_qty = Stock.getInstance().
                getQty(dataset.getString("itemid"),
                       dataset.getString("pid"),
                       dataset.getString("whid"));
        // A missing stock record counts as zero, so any positive request is rejected while the
        // guard is on.
        stock_qty = stock_qty == null ? BigDecimal.ZERO : stock_qty;

        // The locate result is kept in found and chooses which of the three comparisons below
        // applies.
        if (dataClone != null) {
            DataRow readRow = new DataRow(dataClone, getFindCols());
            readRow.setShort(getFindCols()[0], dataset.getShort("saledno"));
            readRow.setString(getFindCols()[1],
                              dataset.getString("itemid"));
            found = dataClone.locate(readRow, 32);
        }

        if (Reg.getInstance().getValueBoolean("STOCK_GUARD") &&
            ItemList.getInstance().isStock(dataset.getString("itemid")) &&
            (fQtyZToQty1.getInstance().getQty1(dataset.
                                               getString("itemid"),
                                               dataset.getBigDecimal("qty"),
                                               dataset.getString("unit")).
             compareTo(stock_qty) > 0 && dataClone == null ||
             dataClone != null &&
             fQtyZToQty1.getInstance().getQty1(dataset.getString("itemid"),
                                               dataset.getBigDecimal("qty"),
                                               dataset.getString("unit")).
             compareTo(stock_qty.add(fQtyZToQty1.getInstance().getQty1(dataClone.
                        getString("itemid"),
                        dataClone.
                        getBigDecimal(
                                "qty"),
                        dataClone.
                        getString(
                                "unit"))
                   )) > 0 && found ||
             dataClone != null &&
             fQtyZToQty1.getInstance().getQty1(dataset.getString("itemid"),
                                               dataset.getBigDecimal("qty"),
                                               dataset.getString("unit")).
             compareTo(stock_qty) > 0 && !found)) {
            // On rejection the unit goes back to the clone row's unit, else lastunit, else the
            // unit ItemList.getUnitUnder gives for the current one.
            if (dataClone != null && found) {
                dataset.setString("unit",
                                  dataClone.getString("unit"));
            } else if (lastunit != null && lastunit.length() > 0) {
                dataset.setString("unit", lastunit);
            } else {
                dataset.setString("unit", ItemList.getInstance()
                                  .getUnitUnder(dataset.getString("itemid"),
                                                dataset.getString("unit")));
            }

            // The message is filled with item id, warehouse id and the available quantity.
            String errOutOfStock = String.format(
                    getResourcesBL("ex.outofstock"),
                    dataset.getString("itemid"),
                    dataset.getString("whid"),
                    stock_qty.toString());

            // The error is reported only when a handler is set, with nextfocuscomponent passed
            // along when one is given.
            if (handler != null) {

                if (nextfocuscomponent != null){
                    BDBExceptionHandler.handleException(dataset, nextfocuscomponent,
                                                        new Exception(errOutOfStock));
                }else{
                    BDBExceptionHandler.handleException(dataset,
                            new Exception(errOutOfStock));
                }
            }
        }
    }

    /**
     * Null turns off the clone lookup and the add-back of the old quantity in cekSaldoStock.
     */
    public void setCloneDataSet(DataSetView datasetView) {
        dataClone = datasetView;
    }

    public void setNextFocusComponent(Component c){
        nextfocuscomponent = c;
    }



    /**
     * The tax-inclusive flag is passed so the base price can be derived from a price that already
     * contains tax.
     */
    public void calcItemBaseprice() {
        tc.calcDetailBaseprice(getDataSet(), isTaxInc());
    }

    public void calcItemDisc() {
        tc.calcDetailDisc(getDataSet());
    }


    /**
     * Without a rateGetter, both rates are passed as one, as in calcItemSubtotal.
     */
    public void calcItemTax() {
        // The fiscal rate goes before the exchange rate in this call.
        tc.calcDetailTax(getDataSet(), isTaxInc(), rateGetter != null ?
                         rateGetter.getFisRate(): BigDecimal.ONE, rateGetter != null ?
                         rateGetter.getExcRate(): BigDecimal.ONE);
    }

    public void calcItemSubtotal() {
        // The subtotal uses only the exchange rate.
        tc.calcDetailSubtotal(getDataSet(), rateGetter != null ?
                         rateGetter.getExcRate(): BigDecimal.ONE);
    }

    public void setItemPrice() {
        // The default customer id is stored in vendorID, so later calls keep it unless setBPID
        // replaces it.
        if (getBPID() == null) {
            setBPID(Reg.getInstance().getValueString("CUST_DEFAULT"));
        }

        String crcid = null;

        if (crcChangeAdapter != null) {
            crcid = crcChangeAdapter.getNewCrc();
        }

        // The price depends on item, quantity and unit together, which is why unit and item edits
        // both call this method.
        Price price = PrcList.getInstance().
                getPrice_BP(crcid,
                            getDataSet().getString("itemid"),
                            getDataSet().getBigDecimal("qty"),
                            getDataSet().getString("unit"), getBPID());
        // With no price found, listprice and taxableamt keep their current values; otherwise both
        // get the list price.
        if (price != null) {
            getDataSet().setBigDecimal("listprice", price.getListPrice());
            getDataSet().setBigDecimal("taxableamt", price.getListPrice());
        }

    }

    /**
     * Reads the itemid just typed. The check uses indexOf > 0, so a leading "*" is not split;
     * "3*A01" sets qty 3 and item A01. A prefix that is not a number is ignored, leaving the whole
     * text as itemid and qty at one. A valid item without a prefix also resets qty to one.
     */
    public void triggerItemChanged() {
      BigDecimal qty = BigDecimal.ONE;
      String itemid = getString("itemid");

      // Format "qty*itemid" sets the quantity together with the item
      if (itemid.indexOf("*") > 0) {
        String[] itemSplit = itemid.split("\\*");
        try {
          qty = new BigDecimal(itemSplit[0]);
          getDataSet().setBigDecimal("qty",qty);
          itemid = itemSplit[1];
        } catch (Exception ex) {
        }
      }
      if (useBarcode) {
        // The mapped id replaces the typed code, so the checks below see the real item id.
        itemid = ItemList.getInstance().getItemIDByBarCode(itemid);
      }

      // An item not for sale is reported when a handler is set, and the itemid column is cleared.
      if (itemid != null && itemid.length() > 0
          && !ItemList.getInstance().isSale(itemid)) {
        if (getBDBExceptionHandler() != null) {
           BDBExceptionHandler.
              handleException(dataset, null,
                              new Exception(getResourcesBL(
                              "ex.notforsale")));
        }
        setString("itemid", null);
      }else if( ItemList.getInstance().isItemValid(itemid)) {
        // Writing back the cleaned id keeps the "qty*" prefix out of the stored itemid.
        setString("itemid", itemid);
        setString("itemdesc", ItemList.getInstance().getItemDesc(itemid));
        // The purchase unit is set before qty and taxid so the later price lookup in
        // handleColumnChanged sees it.
        setString("unit", ItemList.getInstance().getPurcUnit(itemid));
        setBigDecimal("qty", qty);
        setItemTaxID(isTaxed());
      }
    }

    /**
     * Jika boolean true, set tax id sesuai dengan tax id di item.
     * @param isTaxed boolean
     */
    public void setItemTaxID(boolean isTaxed) {
        // Takes the item's purchase tax id; untaxed rows get a null taxid.
        if (isTaxed) {
            setString("taxid", ItemList.getInstance().getPurcTaxID(dataset.getString("itemid")));
        } else {
            setString("taxid", null);
        }
    }

    /**
     * The business partner id is stored in vendorID and read back by getBPID.
     */
    public void setBPID(String BPID) {
       vendorID = BPID;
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

    public String getResourcesUI(String key) {
        return null;
    }

    public String getResourcesBL(String key) {
        return null;
    }

    public String getResourcesLib(String key) {
        return null;
    }

    public static org.slf4j.Logger getLogger() {
        return logger;
    }

    public void setLogger(org.slf4j.Logger logger) {
        BTSDetail.logger = logger;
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

    public void setRateGetter(CurrencyRateGetter rateGetter) {
        this.rateGetter = rateGetter;
    }

    public void setCrcListener(CrcChangeAdapter crcListener) {
        this.crcChangeAdapter = crcListener;
    }
}
