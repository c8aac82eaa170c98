/*
 * Keeps the detail rows of a transaction table consistent as they are edited, recalculating
 * discount, base price, tax and subtotal through a TransactionCalculator and taking list prices
 * and discount expressions from a price list. Each edit passes through two phases. handleValidate
 * runs before a column changes: it saves the old value into an old* field and grants the change
 * only when the value differs. handleColumnChanged then reacts to a granted change by
 * recalculating the row and firing property changes that carry the old and new figures. Item entry
 * goes through a trigger listener, and cekSaldoStock can reject quantities beyond warehouse stock.
 * The shared dataChanged and changeGranted flags keep writes made by the handlers themselves from
 * being processed again.
 */
package com.galdenix.bee.bl;

import com.galdenix.bee.bl.abstraction.TriggerSaleItemChangedListener;
import com.galdenix.bee.bl.list.factory.IPriceList;
import com.galdenix.bee.bl.list.factory.IPriceListFactory;
import com.galdenix.bee.bl.procedure.fQtyZToQty1;
import com.galdenix.lib.BArrayString;
import com.galdenix.lib.BHelp;
import com.galdenix.lib.dx.BDM;
import com.galdenix.lib.dx.BTable;
import com.galdenix.lib.exception.BDBExceptionHandler;
import com.galdenix.lib.i18n.LocaleInstance;
import com.galdenix.lib.i18n.ResourceGetter;
import com.borland.dx.dataset.Column;
import com.borland.dx.dataset.DataRow;
import com.borland.dx.dataset.DataSet;
import com.borland.dx.dataset.DataSetException;
import com.borland.dx.dataset.DataSetView;
import com.borland.dx.dataset.Locate;
import com.borland.dx.dataset.SortDescriptor;
import com.borland.dx.dataset.Variant;

import java.awt.Component;
import java.math.BigDecimal;
import java.util.logging.Level;

import org.openide.util.Exceptions;
import org.openide.util.Lookup;

public class BTSDetail extends BTable implements TransDetailMtd, TransSetter,
        ResourceGetter {

  /**
   * Does the per-row arithmetic; every calcItem* method hands it the current row of getDataSet().
   */
  public TransactionCalculator tc = new TransactionCalculator();
  /**
   * Supplies the currency id for price lookups; when null, the lookup receives a null currency.
   */
  public CrcChangeAdapter crcChangeAdapter;

  /**
   * When true, setItemTaxID fills taxid with the item's sale tax id; when false, it clears taxid.
   */
  public boolean taxed = false;
  /**
   * Passed to calcDetailBaseprice and calcDetailTax, and in the taxid branch it decides whether
   * subtotal is recomputed.
   */
  public boolean taxInc = false;
  public boolean saving = false;

  /**
   * Backing field for getBPID/setBPID; a price lookup fills it from the CUST_DEFAULT registry
   * value when it is null.
   */
  public String vendorID;

  /**
   * Source of the exchange and fiscal rates; wherever it is null, a rate of one is used instead.
   */
  public CurrencyRateGetter rateGetter;

  public String lastUsedItem;

  public static org.slf4j.Logger logger;
  public BDBExceptionHandler handler;
  /**
   * Optional view searched by cekSaldoStock; when a matching row is found, its converted quantity
   * is added to the available stock.
   */
  public DataSetView dataClone;
  /**
   * Focus target passed with reported errors; when it is null, errors are reported without one and
   * cekSaldoStock never deletes a row.
   */
  public Component nextfocuscomponent;
  /**
   * Result of the latest locate in dataClone; it keeps its value between calls when dataClone is
   * null.
   */
  public boolean found = false;

  /**
   * Unit restored by a failed stock check when no clone row matched; null or empty falls through
   * to the item's lower unit.
   */
  public String lastunit = null;
  
   /**
    * Chosen once in the constructor; handleColumnChanged calls it whenever itemid changes.
    */
   private TriggerSaleItemChangedListener triggerItem;
   
   
   /**
    * When a TriggerSaleItemChangedListener is registered in the default Lookup, a new instance of
    * its class is built through the no-argument constructor instead of reusing the registered
    * object; otherwise the inner default is used. If instantiation fails, the error is logged and
    * triggerItem stays null.
    */
   private void initTrigger(){
       
   TriggerSaleItemChangedListener lookup = Lookup.getDefault().lookup(TriggerSaleItemChangedListener.class);

      if (lookup != null) {
          try {
              Class<? extends TriggerSaleItemChangedListener> aClass = lookup.getClass();
              triggerItem = aClass.newInstance();
          } catch (InstantiationException ex) {
              java.util.logging.Logger.getLogger(BTSDetail.class.getName()).log(Level.SEVERE, null, ex);
          } catch (IllegalAccessException ex) {
              java.util.logging.Logger.getLogger(BTSDetail.class.getName()).log(Level.SEVERE, null, ex);
          }

      } 
         
      else {
          triggerItem = new DefaultTriggerItem();
      }
    
   } 

  public BTSDetail(BDM bdm, String tableName, String idNames) {
    super(bdm, tableName, idNames);
    initTrigger();
  }
  
  /**
   * Fallback listener that ignores its arguments and runs the enclosing detail's own
   * triggerItemChanged.
   */
  class DefaultTriggerItem implements TriggerSaleItemChangedListener{

      @Override
      public void triggerItemChanged(BTSDetail btsDetail, BArrayString colWatch, DataSet dataSet, Column column, Variant variant) {
       BTSDetail.this.triggerItemChanged();
      }
  
  }

  /**
   * Returns false here, so disccode is neither read nor written by checkItemPromotion or the
   * discexp branch unless a subclass overrides this.
   */
  protected boolean hasDiscCode() {
    return false;
  }

  /**
   * Reset the pajak.
   *
   * @param isResetTaxID boolean
   */
  public void resetAllTax(boolean isResetTaxID) {
    // An empty dataset is left untouched and no resetmaster event is fired.
    if (getDataSet().rowCount() > 0) {
      // The cursor row is remembered and dataset events are disabled so per-row writes do not run
      // the column-change handlers. The finally block restores events and the cursor even if a
      // calculation throws, then fires resetmaster once.
      int bookmark = getDataSet().getRow();
      setBypass(true);
      getDataSet().enableDataSetEvents(false);
      try {
        getDataSet().first();
        for (int i = 0; i < dataset.rowCount(); i++) {
          getDataSet().goToRow(i);
          // The tax id is rewritten before calcItemTax so that the tax uses the new id.
          if (isResetTaxID) {
            setItemTaxID(isTaxed());
          }
          // Same order as in handleColumnChanged: discount, base price, tax, subtotal.
          calcItemDisc();
          calcItemBaseprice();
          calcItemTax();
          calcItemSubtotal();
        }
        getDataSet().first();
      } finally {
        getDataSet().enableDataSetEvents(true);
        getDataSet().goToRow(bookmark);
        firePropertyChange("resetmaster", null, BigDecimal.ZERO);
        setBypass(false);
      }

    }

  }
  
    /**
     * Same walk as resetAllTax(false), except the cursor is not moved to the first row before the
     * finally block restores it.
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
                    calcItemDisc();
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
     * Re-prices every row via setItemPrice, which recalculates a row only when its price carries a
     * discount expression; resetmaster fires once at the end.
     */
    public void recalcListPrice() {
        if (getDataSet().rowCount() > 0) {
            int bookmark = getDataSet().getRow();
            setBypass(true);
            getDataSet().enableDataSetEvents(false);
            try {
                getDataSet().first();
                for (int i = 0; i < dataset.rowCount(); i++) {
                    getDataSet().goToRow(i);
                    setItemPrice();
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
   * Reapplies taxid to the current row only, following the taxed flag.
   */
  public void resetItemTax(){
      setItemTaxID(isTaxed());
  }

  /**
   * True while handleColumnChanged runs; during that time handleValidate skips nested writes
   * unless they are a qty change caused by a merge.
   */
  public boolean dataChanged = false;
  /**
   * Set by handleValidate when the incoming value differs from the stored one; handleColumnChanged
   * acts only while it is true.
   */
  public boolean changeGranted = false;

  /**
   * Column names in dataClone: index 0 receives saledno and index 1 receives itemid when
   * cekSaldoStock locates a row. When null, handleColumnChanged runs no stock checks.
   */
  public String[] findCols;

  /**
   * Columns set to null at the end of every triggerItemChanged call.
   */
  public String[] resetColumn;

  /**
   * Records the current value of the column in its old* field and grants the change only when the
   * incoming variant differs; for example, qty 2 to 2.00 compares equal and is not granted.
   * changeGranted is cleared first so a grant cannot carry over to another column. Returns false
   * for columns it does not handle.
   */
  public boolean handleValidate(DataSet dataSet, Column column, Variant variant) {
    boolean retval = true;
    setChangeGranted(false);
    if (dataChanged) {
      if (!checkQtyCauseOfMerge(dataSet, column, variant)) {
        //jika bukan karena qty ter merge, lewati validasi
        return retval;
      }
    }
    String columnName = column.getColumnName();
    if ("taxamt".equalsIgnoreCase(columnName)) {
      // For example, taxamt 10 with an exchange rate of 1.5 gives an old base tax of 15; without
      // rateGetter, both base values equal the tax amount.
      oldTaxamt = dataSet.getBigDecimal(columnName);
      oldBaseTaxamt = oldTaxamt.
              multiply((rateGetter != null) ? rateGetter.getExcRate() :
                       BigDecimal.ONE, BLUtil.MC_FOUR);
      oldBaseFTaxamt = oldTaxamt.
              multiply((rateGetter != null) ? rateGetter.getFisRate() :
                       BigDecimal.ONE, BLUtil.MC_FOUR);
      if (oldTaxamt.compareTo(variant.getBigDecimal()) != 0) {
        setChangeGranted(true);
      }
    } else if ("subtotal".equalsIgnoreCase(columnName)) {
      oldSubtotal = dataSet.getBigDecimal(columnName);
      oldBaseSubtotal = oldSubtotal.
              multiply((rateGetter != null) ? rateGetter.getExcRate() :
                       BigDecimal.ONE, BLUtil.MC_FOUR);
      if (oldSubtotal.compareTo(variant.getBigDecimal()) != 0) {
        setChangeGranted(true);
      }
    } else if ("itemid".equalsIgnoreCase(columnName)) {
      oldItemID = dataSet.getString(columnName);
      if (!oldItemID.equals(variant.getString())) {
        setChangeGranted(true);
      }

    } else if ("pid".equalsIgnoreCase(columnName)) {
      oldPID = dataSet.getString(columnName);
      if (!oldPID.equals(variant.getString())) {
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
    } else if ("qtyx".equalsIgnoreCase(columnName)) {
      // When qtyx is enabled globally but the item does not use it, the incoming value is nulled
      // and reported; no grant is set, so handleColumnChanged ignores the edit.
      if (useQtyX && !ItemList.getInstance().useQtyX(dataSet.getString("itemid"))) {
        variant.setAssignedNull();
        if (getBDBExceptionHandler() != null) {
          BDBExceptionHandler.handleException(dataSet, null, new Exception(getResourcesBL(
                  "ex.notuseqtyx")));
        }
      }

    } else if ("listprice".equalsIgnoreCase(columnName)) {
      oldListprice = dataSet.getBigDecimal(columnName);
      if (oldListprice.compareTo(variant.getBigDecimal()) != 0) {
        setChangeGranted(true);
      }
    } else if ("discexp".equalsIgnoreCase(columnName)) {
      oldDiscExp = dataSet.getString(columnName);
      // Captured before the comparison so setItemPrice can reuse the last typed discount when
      // LAST_DISCEXP is on.
      rememberDiscExp = variant.getString();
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
    return retval;
  }

  /**
   * Looks up a promotional discount for the current item, quantity, unit, business partner and
   * currency. A non-empty discount from the price is written with setByPromo true (and disccode P
   * when codes exist). Otherwise the price's discount, possibly null or empty, replaces discexp
   * and setByPromo becomes false. When no price is found, discexp is kept.
   */
  public void checkItemPromotion() {
    if (this.getBPID() == null) {
      this.setBPID(Reg.getInstance().getValueString("CUST_DEFAULT"));
    }
    String crcid = null;
    if (crcChangeAdapter != null) {
      crcid = crcChangeAdapter.getNewCrc();
    }

    // With hasDiscCode false, only rows whose discexp is an empty string qualify.
    if (dataset.getString("discexp").equalsIgnoreCase("")
        || hasDiscCode() && dataset.getString("disccode").equalsIgnoreCase("P")) {
      Price price = iPriceList.getPrice_BP(getParent(), crcid, getDataSet().
                                           getString("itemid"),
                                           getDataSet().getBigDecimal("qty"),
                                           getDataSet().getString("unit"),
                                           getBPID(), null);
      if (price != null && price.getDiscExp() != null &&
          price.getDiscExp().length() > 0) {
        oldDiscExp = dataset.getString("discexp");
        dataset.setString("discexp", price.getDiscExp());
        if (hasDiscCode()) {
          dataset.setString("disccode", "P");
        }
        setByPromo = true;
      } else {
        oldDiscExp = dataset.getString("discexp");

        if (price != null) {
          dataset.setString("discexp", price.getDiscExp());
        }
        if (hasDiscCode()) {
          dataset.setAssignedNull("disccode");
        }
        setByPromo = false;
      }
    }

  }

  /**
   * True only for a qty change from a non-null quantity to a different value. When a change is
   * already running and this is true, dataChanged is cleared so the nested handleColumnChanged can
   * process the merged quantity.
   */
  private boolean checkQtyCauseOfMerge(DataSet dataSet, Column column, Variant variant) {
    boolean retval = "qty".equals(column.getColumnName()) && !dataSet.isNull("qty") &&
                     (dataSet.getBigDecimal("qty")).compareTo(variant.
            getBigDecimal()) != 0;
    if (dataChanged) {
      //kalau true bisa ubah yang lain
      dataChanged = !retval;
    }

    return retval;
  }

  /**
   * True when the JVM has a qtyprice system property with any value; qty edits then re-price the
   * row before recalculating.
   */
  private final boolean isQtyTriggerPriceChange = (System.getProperty("qtyprice") !=
                                             null);
  //tambahan utk item promotion
  private boolean setByPromo = false;

  /**
   * Captured by handleValidate before a change and used as the old side of the property-change
   * events fired by handleColumnChanged.
   */
  public String oldItemID;
  public String oldUnit;
  public String oldPID;
  public BigDecimal oldQty = BigDecimal.ZERO;

  public BigDecimal oldListprice = BigDecimal.ZERO;
  public BigDecimal oldTaxamt = BigDecimal.ZERO;
  public BigDecimal oldBaseTaxamt = BigDecimal.ZERO;
  public BigDecimal oldBaseFTaxamt = BigDecimal.ZERO;

  public BigDecimal oldSubtotal = BigDecimal.ZERO;
  public BigDecimal oldBaseSubtotal = BigDecimal.ZERO;

  public String oldDiscExp;

  public String rememberDiscExp;

  public String oldTaxid;

  /**
   * Registry flags read once per instance at construction: barcode translation of typed item ids,
   * qtyx support, and reuse of the last entered discount expression.
   */
  public boolean useBarcode = Reg.getInstance().getValueBoolean("USE_BC");
  /**
   * When true, unit and qty changes run checkItemPromotion before recalculating.
   */
  public boolean checkPromotion = false;
  /**
   * Set by setFromPOS; it lets cekSaldoStock delete a zero-stock row and is reset after each
   * reported stock error.
   */
  boolean fromPOS = false;
  boolean oldPOS;

  public boolean useQtyX = Reg.getInstance().getValueBoolean("QTYX_ENABLED");
  public boolean regRememberDiscExp = Reg.getInstance().getValueBoolean(
          "LAST_DISCEXP");

  /**
   * Handles a granted change only when the column's server name is in colWatch, and returns true
   * when a branch handled it. dataChanged stays raised for the whole call, so writes made inside,
   * such as setItemPrice, are not processed again. The finally block clears it even on failure.
   */
  public boolean handleColumnChanged(BArrayString colWatch, DataSet dataSet,
          Column column, Variant variant) {
    boolean retval = false;
    if (!dataChanged && isChangeGranted()) {
      try {
        dataChanged = true;
        String itemid = this.getString("itemid");
        if (colWatch.isExist(column.getServerColumnName())) {
          retval = true;
          String columnName = column.getColumnName();
          if ("itemid".equalsIgnoreCase(columnName)) {
            getDataSet().getRow();
            // The stock check here runs only for items without usepid; pid-tracked items are
            // checked in the pid branch. If the check deleted the row, pricing and the
            // itemid/subtotal events are skipped, but endchangeitemid still fires.
            triggerItem.triggerItemChanged(this, colWatch, dataSet, column, variant);
            boolean next = true;
            deleteRowOnCheckStock = false;
            if (getFindCols() != null && (!ItemList.getInstance().getBooleanField(dataset.getString("itemid"), "usepid")))
                next = cekSaldoStock(true);
            if (!deleteRowOnCheckStock) {
                setItemPrice();
              firePropertyChange(columnName, oldItemID, this.getString("itemid"));
              firePropertyChange("subtotal", null,
                                 getDataSet().getBigDecimal("subtotal"));
            }
            firePropertyChange("endchangeitemid", null, true);
          } else if ("pid".equalsIgnoreCase(columnName)) {
            // The pid is trimmed and written back, and stock is checked only for usepid items,
            // with triggeredByItem false so a failure keeps qty.
            getDataSet().setString("pid", variant.getString().trim());
            boolean next = true;
            if (getFindCols() != null && (ItemList.getInstance().getBooleanField(dataset.getString("itemid"), "usepid")))
                next = cekSaldoStock(false);

          } else if ("unit".equalsIgnoreCase(columnName)) {
            // The new unit is stock-checked first, then priced, optionally promoted and fully
            // recalculated.
            if(getFindCols()!=null)
                cekSaldoStock();

            setItemPrice();

            if (isCheckPromotion()) {
              checkItemPromotion();
            }

            calcItemDisc();
            calcItemBaseprice();
            calcItemTax();
            calcItemSubtotal();
            firePropertyChange(columnName, oldUnit, variant.getString());

          } else if ("qty".equalsIgnoreCase(columnName)) {
            if (isCheckPromotion()) {
              checkItemPromotion();
            }

            if (isQtyTriggerPriceChange) {
              setItemPrice();
            }

            calcItemDisc();
            calcItemBaseprice();
            calcItemTax();
            calcItemSubtotal();
            firePropertyChange(columnName, oldQty, variant.getBigDecimal());

            firePropertyChange("subtotal", null,
                               getDataSet().getBigDecimal("subtotal"));
            firePropertyChange("basesubtotal", null,
                               getDataSet().getBigDecimal("basesubtotal"));

          } else if ("listprice".equalsIgnoreCase(columnName)) {
            calcItemDisc();
            calcItemBaseprice();
            calcItemTax();
            calcItemSubtotal();
            firePropertyChange(columnName, oldListprice, variant.getBigDecimal());

            firePropertyChange("subtotal", null,
                               getDataSet().getBigDecimal("subtotal"));
            firePropertyChange("basesubtotal", null,
                               getDataSet().getBigDecimal("basesubtotal"));

          } else if ("discexp".equalsIgnoreCase(columnName)) {
            calcItemDisc();
            calcItemBaseprice();
            calcItemTax();
            calcItemSubtotal();

            if (setByPromo) {
              setByPromo = false;
            }
            if (hasDiscCode() && getDataSet().getString("disccode") != null) {
              dataSet.setAssignedNull("disccode");
            }

            firePropertyChange(columnName, oldDiscExp, variant.getString());

            firePropertyChange("subtotal", null,
                               getDataSet().getBigDecimal("subtotal"));
            firePropertyChange("basesubtotal", null,
                               getDataSet().getBigDecimal("basesubtotal"));

          } else if ("taxid".equalsIgnoreCase(columnName)) {
            // Tax is always recomputed here; the subtotal is recomputed and announced only for
            // tax-inclusive prices.
            calcItemTax();
            firePropertyChange(columnName, oldTaxid, variant.getString());
            if (isTaxInc()) {
              calcItemSubtotal();
              firePropertyChange("subtotal", null,
                                 getDataSet().getBigDecimal("subtotal"));
              firePropertyChange("basesubtotal", null,
                                 getDataSet().getBigDecimal("basesubtotal"));
            }
          } else if ("taxamt".equalsIgnoreCase(columnName)) {

            // The per-unit tax is scaled by qty: old tax 10, new 12 and qty 3 fire 30 then 36. The
            // base events pair the old base values times qty with the stored total columns.
            firePropertyChange(columnName,
                               oldTaxamt.multiply(getDataSet().getBigDecimal(
                    "qty")),
                               getDataSet().getBigDecimal(
                    "taxamt").multiply(getDataSet().getBigDecimal("qty")));
            firePropertyChange("basftotaltaxamt",
                               oldBaseFTaxamt.multiply(getDataSet().
                    getBigDecimal("qty")),
                               getDataSet().getBigDecimal(
                    "basftotaltaxamt"));
            firePropertyChange("basetotaltaxamt",
                               oldBaseTaxamt.multiply(getDataSet().getBigDecimal(
                    "qty")),
                               getDataSet().getBigDecimal("basetotaltaxamt"));

          } else if ("subtotal".equalsIgnoreCase(columnName)) {
            // A subtotal edit recomputes nothing; it is only announced together with the stored
            // base subtotal.
            firePropertyChange(columnName, oldSubtotal,
                               getDataSet().getBigDecimal(columnName));
            firePropertyChange("basesubtotal", oldBaseSubtotal,
                               getDataSet().getBigDecimal("basesubtotal"));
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
   * Returns true when the item is not stock-tracked or the requested quantity fits. Otherwise it
   * reverts the unit, may zero or delete the row, reports the error and returns false.
   * deleteRowOnCheckStock is cleared on entry so callers read only this call's outcome.
   */
  public boolean cekSaldoStock(boolean triggeredByItem) {
    deleteRowOnCheckStock = false;
    if (!ItemList.getInstance().getBooleanField(dataset.getString("itemid"), "isstock")) {
    // Jika tidak ada itemid isstock = false, lewati proses berikutnya
      return true;
    }
   BigDecimal             stock_qty   = null;
   Exception              ex          = null;
   boolean                errorGetQty = false;

   // Reads the stock for the item, pid and warehouse. A failure does not abort: the error is
   // printed, the stock counts as zero, and the guard below rejects when STOCK_GUARD is on. A
   // closed-dataset error is wrapped under a localized connection message.
   try { 
     stock_qty = Stock.getInstance()
                        .getQty(dataset.getString("itemid"), 
                                dataset.getString("pid"),
                                dataset.getString("whid")); 
   } catch(DataSetException ex2) {
            errorGetQty = true;
            if ((ex2 == null) ? false : BHelp.getExceptionDetail(ex2)
                                                   .contains("Operation failed.  DataSet is not open.")) {
                String error = LocaleInstance.getInstance().getMessageBL(BTSDetail.class, "ex.connectiondb") + "\n"
                        + BHelp.getExceptionDetail(ex2);
                ex = new Exception(error,ex2);
            } else {
                ex = ex2;
            }
        } catch (Exception ex3) {
            errorGetQty = true;
                ex = ex3;
        }

        if (errorGetQty) {
            if (ex == null) {
                Exceptions.printStackTrace(new Exception("null"));
            } else {
                Exceptions.printStackTrace(ex);
            }
        }
        
    stock_qty = (stock_qty == null) ? BigDecimal.ZERO : stock_qty;

    // A clone row with the same saledno and itemid has its quantity counted as available in the
    // guard below.
    if (dataClone != null) {
      DataRow readRow = new DataRow(dataClone, getFindCols());
      readRow.setShort(getFindCols()[0], dataset.getShort("saledno"));
      readRow.setString(getFindCols()[1], dataset.getString("itemid"));
      found = dataClone.locate(readRow, Locate.FIRST);
    }

    // The quantity is compared after conversion by getQty1. For example, with stock 5 and a found
    // clone row holding 3, a new qty of 9 exceeds 8 and is rejected while 7 passes; with no
    // matching clone row, 6 already exceeds 5.
    if (Reg.getInstance().getValueBoolean("STOCK_GUARD") &&
        ItemList.getInstance().isStock(dataset.getString("itemid")) &&
       (errorGetQty ||          
       (fQtyZToQty1.getInstance().getQty1(dataset.getString("itemid"),dataset.getBigDecimal("qty"), dataset.getString("unit")).compareTo(stock_qty) > 0 && dataClone == null) ||
       (dataClone != null && fQtyZToQty1.getInstance().getQty1(dataset.getString("itemid"),dataset.getBigDecimal("qty"), dataset.getString("unit")).
                compareTo(stock_qty.add(fQtyZToQty1.getInstance().getQty1(dataClone.getString("itemid"), dataClone.getBigDecimal("qty"), dataClone.getString("unit")))) > 0 && found) || 
       (dataClone != null && fQtyZToQty1.getInstance().getQty1(dataset.getString("itemid"),dataset.getBigDecimal("qty"), dataset.getString("unit")).
                      compareTo(stock_qty) > 0 && !found))) {
              // The unit is reverted to, in order: the clone row's unit, then lastunit, then the
              // item's lower unit.
              if(dataClone != null && found){
                dataset.setString("unit", dataClone.getString("unit"));
              }
              else if(lastunit != null && lastunit.length() > 0){
                dataset.setString("unit", lastunit);
              }  
              else {
                String newunit = ItemList.getInstance().getUnitUnder(dataset.getString("itemid"), dataset.getString("unit"));
                dataset.setString("unit", newunit);
              }     
              
              boolean isDelete = true;
              // Read before qty is reset; used in the message when itemid reads as empty.
              String[] lastID = {dataset.getString("itemid"), dataset.getString("whid")};
              // A check triggered by item entry zeroes qty instead and clears isDelete, which
              // makes the row eligible for deletion below.
              if (triggeredByItem) {
                dataset.setBigDecimal("qty", BigDecimal.ZERO);
                isDelete = false;
              } 
              String errOutOfStock = null;
              // The out-of-stock message is built only when the stock lookup succeeded; otherwise
              // the caught exception is reported.
              if(!errorGetQty){
                    if (dataset.getString("itemid").equalsIgnoreCase("")) {
                        errOutOfStock = String.format(getResourcesBL("ex.outofstock"), lastID[0], lastID[1], stock_qty.toString());
                    } else {  
                        errOutOfStock = String.format(getResourcesBL("ex.outofstock"), dataset.getString("itemid"), dataset.getString("whid"), stock_qty.toString());
                    }
              }
              // The handler field only gates reporting; the reporting itself goes through the
              // static handleException.
              if (getBDBExceptionHandler() != null) {
                Exception err;
                if(errorGetQty)            
                    err = ex;
                else
                    err = new Exception(errOutOfStock);
                if (nextfocuscomponent != null) {
                  // The row is deleted only with a focus component, zero stock, POS entry and an
                  // item-triggered check; deleteRowOnCheckStock then tells the itemid branch to
                  // skip pricing.
                  if (stock_qty.compareTo(BigDecimal.ZERO) == 0 && fromPOS) {
                      if (!isDelete) {
                        dataset.deleteRow();
                        isDelete = false;
                        deleteRowOnCheckStock = true;
                      }
                    }
                  BDBExceptionHandler.handleException(dataset, nextfocuscomponent, 
                                                      err);
                } else {
                  BDBExceptionHandler.handleException(dataset, 
                                                      err);
                }
                // Cleared after each reported error, so every POS entry must set it again.
                fromPOS = false;
              }
              return false;
            }
        
    
      return true;
    }
    
  boolean deleteRowOnCheckStock = false;

  /**
   * Check not triggered by item entry: on failure qty is kept and the row is never deleted.
   */
  public boolean cekSaldoStock() {
        return cekSaldoStock(false);
    }

  public void setCloneDataSet(DataSetView DataSetView) {
    this.dataClone = DataSetView;
  }

  public void setNextFocusComponent(Component c) {
    this.nextfocuscomponent = c;
  }


  /**
   * Re-prices every row, not only the current one.
   */
  public void calcItemListPrice() {
    recalcListPrice();
  }

  @Override
  public void calcItemBaseprice() {
    tc.calcDetailBaseprice(getDataSet(), isTaxInc());
  }

  @Override
  public void calcItemDisc() {
    tc.calcDetailDisc(getDataSet());
  }

  @Override
  public void calcItemTax() {
    tc.calcDetailTax(getDataSet(), isTaxInc(),
                     rateGetter != null ? rateGetter.getFisRate() : BigDecimal.
                     ONE,
                     rateGetter != null ? rateGetter.getExcRate() :
                     BigDecimal.ONE);
  }

  @Override
  public void calcItemSubtotal() {
    tc.calcDetailSubtotal(getDataSet(),
                          rateGetter != null ? rateGetter.getExcRate() :
                          BigDecimal.ONE);
  }
  /**
   * Price source obtained from the factory once per instance.
   */
  private final IPriceList iPriceList = IPriceListFactory.getInstance().getIPriceList();

  /**
   * Prices the current row from its item, qty, unit, business partner and currency. When a price
   * is found, listprice and taxableamt take its list price. If the price carries a discount
   * expression, that expression is written and the row fully recalculated. With LAST_DISCEXP on,
   * the discount remembered from the last discexp edit is written instead. No price leaves the row
   * untouched.
   */
  @Override
  public void setItemPrice() {
    if (this.getBPID() == null) {
      this.setBPID(Reg.getInstance().getValueString("CUST_DEFAULT"));
    }
    String crcid = null;
    if (crcChangeAdapter != null) {
      crcid = crcChangeAdapter.getNewCrc();
    }

      Price price = iPriceList.getPrice_BP(getParent(), crcid, getDataSet().getString("itemid"),
                                           getDataSet().getBigDecimal("qty"),
                                           getDataSet().getString("unit"),
                                           getBPID(), null);
    //untuk set discount yang terakhir dalam transaksi
    if (regRememberDiscExp && price != null){
      getDataSet().setBigDecimal("listprice",price.getListPrice());
      if (price.getDiscExp() != null) {
        getDataSet().setString("discexp", rememberDiscExp != null ? rememberDiscExp : price.getDiscExp());
        calcItemDisc();
        calcItemBaseprice();
        calcItemTax();
        calcItemSubtotal();
      }
      getDataSet().setBigDecimal("taxableamt", price.getListPrice());
    } else if (price != null){
        getDataSet().setBigDecimal("listprice",price.getListPrice());
        if (price.getDiscExp() != null) {
          getDataSet().setString("discexp", price.getDiscExp());
          calcItemDisc();
          calcItemBaseprice();
          calcItemTax();
          calcItemSubtotal();
        }
        getDataSet().setBigDecimal("taxableamt", price.getListPrice());
    }
  }

  /**
   * triggerItemChanged
   */
  @Override
  public void triggerItemChanged() {
    // Input such as 3*A100 sets qty to 3 and the item to A100. A leading star, or a quantity or
    // code that fails to parse, leaves the input as typed with qty 1. With USE_BC set, the result
    // is then translated from barcode to item id.
    BigDecimal   qty       = BigDecimal.ONE;
    String itemid = this.getString("itemid");
    String exception="ex.notforsale";
    ItemList itemList=ItemList.getInstance();
    if(itemid.indexOf("*")>0){
      String[] itemSplit = itemid.split("\\*");
      try{
          String code = itemSplit[1];
          qty = new BigDecimal(itemSplit[0]);
          getDataSet().setBigDecimal("qty", qty);
          itemid=code;
      }catch(Exception ex){

      }
    }
    if (useBarcode) {
      itemid = itemList.getItemIDByBarCode(itemid);
    }

    // A non-sale item is reported as ex.itemnotfound when it is not valid at all, otherwise as
    // ex.notforsale, and itemid is cleared.
    if (itemid !=null && itemid.length()>0 && !itemList.isSale(itemid)) {
      if (getBDBExceptionHandler() != null) {
        if(!itemList.isItemValid(itemid))
          exception="ex.itemnotfound";
        if (nextfocuscomponent != null) {
          BDBExceptionHandler.handleException(dataset, nextfocuscomponent, new Exception(
              getResourcesBL(exception)));
        } else {
          BDBExceptionHandler.handleException(dataset, null, new Exception(getResourcesBL(exception)));
        }
      }
      setString("itemid", null);
    }else if(ItemList.getInstance().isItemValid(itemid)){
      if(!itemList.isActive(itemid)){
        exception="ex.iteminactive";
        if (getBDBExceptionHandler() != null) {
          if (nextfocuscomponent != null) {
            BDBExceptionHandler.handleException(dataset, nextfocuscomponent, new Exception(
                LocaleInstance.getInstance().getMessageBL(null,exception)));
          } else {
            BDBExceptionHandler.handleException(dataset, null, new Exception(
                LocaleInstance.getInstance().getMessageBL(null,exception)));
          }
        }
        setString("itemid", null);
      }else{
          setString("itemid", itemid);
          setString("itemdesc", itemList.getItemDesc(itemid));
          setString("unit", itemList.getSaleUnit(itemid));
          // For saled, sod and sretd tables sorted by at least one key, the current row is flagged
          // before qty is written. If the cursor row's flag then reads false, the flagged row is
          // located and cleared; otherwise the current flag is cleared. Any exception while
          // flagging is ignored and disables this step.
          boolean cekBookmark = false;
          try {
              if (tableName.equalsIgnoreCase("saled") || tableName.equalsIgnoreCase("sod") || tableName.equalsIgnoreCase("sretd")) {
                  SortDescriptor sortDescriptor = getDataSet().getSort();
                  if(sortDescriptor != null && sortDescriptor.getKeys() != null && sortDescriptor.getKeys().length > 0) {
                    getDataSet().setBoolean("bookmark", true);
                    cekBookmark = true;
                  }
              }
          } catch (Exception ex) {
          }
          setBigDecimal("qty", qty);
          if (cekBookmark) {
            if (!getDataSet().getBoolean("bookmark")) {
              DataRow lookupRow = new DataRow(getDataSet(), "bookmark");
              lookupRow.setBoolean("bookmark", true);
              if (getDataSet().locate(lookupRow, Locate.FIRST)) {
                getDataSet().setBoolean("bookmark", false);
              }
            } else {
              getDataSet().setBoolean("bookmark", false);
            }
          }
          setItemTaxID(isTaxed());
      }
    }

      if (null != getResetColumn()) {
          for (String columnName : getResetColumn()) {


              dataset.setAssignedNull(columnName);

          }

      }

  }

  /**
   * setItemTaxID
   *
   * @param isTaxed boolean
   */
  @Override
  public void setItemTaxID(boolean isTaxed) {
    // Taxed rows get the item's sale tax id; untaxed rows get null.
    if (isTaxed) {
      setString("taxid", ItemList.getInstance().getSaleTaxID(dataset.getString("itemid")));
    } else
      setString("taxid", null);
  }

  /**
   * setBPID
   *
   * @param BPID String
   */
  @Override
  public void setBPID(String BPID) {
    this.vendorID = BPID;
  }

  /**
   * getBPID
   *
   * @return String
   */
  @Override
  public String getBPID() {
    return vendorID;
  }
  
  @Override
  public void setTaxInc(boolean taxInc) {
    this.taxInc = taxInc;
  }

  @Override
  public boolean isTaxInc() {
    return taxInc;
  }

  @Override
  public void setTaxed(boolean taxed) {
    this.taxed = taxed;
  }

  @Override
  public boolean isTaxed() {
    return taxed;
  }

  @Override
  public void setSaving(boolean saving) {
    this.saving = saving;
  }

  @Override
  public boolean isSaving() {
    return saving;
  }

  public void setFromPOS(boolean fromPOS) {
    this.fromPOS = fromPOS;
  }

  /**
   * Each of the three resource getters returns null.
   */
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

  /**
   * The logger is static, so setLogger replaces it for every instance.
   */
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

  public CrcChangeAdapter getCrcChangeAdapter() {
    return crcChangeAdapter;
  }

  public boolean isCheckPromotion() {
    return checkPromotion;
  }

  public void setCheckPromotion(boolean checkPromotion) {
    this.checkPromotion = checkPromotion;
  }

  public String[] getResetColumn() {
        return resetColumn;
    }

    public void setResetColumn(String[] resetColumn) {
        this.resetColumn = resetColumn;
    }

}
