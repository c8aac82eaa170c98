/*
 * Keeps each row of a rental transaction's detail dataset consistent as the user edits item, unit,
 * quantity, days, list price, discount expression and tax. handleValidate runs before a column
 * changes: it records the old value and grants the change only when the new value differs.
 * handleColumnChanged then reacts to granted changes in listed fields by looking up prices,
 * checking stock, calling calcDay on the Rent master and running the calculator's discount, base
 * price, tax and subtotal steps in that order, then firing property changes with old and new
 * values. The dataChanged flag keeps the follow-on writes from re-entering both handlers. The bulk
 * methods recompute every row with dataset events off and return to the current row afterwards.
 */
package com.galdenix.bee.pluginpersewaan.bl;

import com.galdenix.bee.bl.BLUtil;
import com.galdenix.bee.bl.CrcChangeAdapter;
import com.galdenix.bee.bl.CurrencyRateGetter;
import com.galdenix.bee.bl.ItemList;
import com.galdenix.bee.bl.PrcList;
import com.galdenix.bee.bl.Price;
import com.galdenix.bee.bl.Reg;
import com.galdenix.bee.bl.Stock;
import com.galdenix.bee.bl.TransDetailMtd;
import com.galdenix.bee.bl.TransSetter;
import com.galdenix.bee.bl.abstraction.TriggerSaleItemChangedListener;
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
import com.borland.dx.dataset.Locate;
import com.borland.dx.dataset.Variant;

import java.awt.Component;
import java.math.BigDecimal;
import java.util.logging.Level;

import org.openide.util.Lookup;
import org.slf4j.Logger;

public class BTSDetailRent extends BTable
        implements TransDetailMtd, TransSetter, ResourceGetter {

    /**
     * Calculator that writes the per-row amount columns; every calcItem* method hands it the
     * current dataset.
     */
    public TransactionCalculatorRent tc = new TransactionCalculatorRent();

    public CrcChangeAdapter crcChangeAdapter;

    /**
     * When true, setItemTaxID fills taxid with the item's sale tax ID; when false it clears taxid.
     */
    public boolean taxed = false;
    /**
     * Passed to the base price and tax calculations, and decides whether a taxid change also
     * recomputes and fires the subtotal.
     */
    public boolean taxInc = false;
    public boolean saving = false;

    /**
     * Holds the business partner ID given to setBPID; price lookups fall back to the CUST_DEFAULT
     * registry value while it is null.
     */
    public String vendorID;

    /**
     * Supplies exchange and fiscal rates; while null every rate used here is one, so base amounts
     * equal the row amounts.
     */
    public CurrencyRateGetter rateGetter;
    public String lastUsedItem;
    /**
     * Static, so setLogger on any instance replaces the logger seen by all instances.
     */
    public static Logger logger;
    public BDBExceptionHandler handler;

    /**
     * Optional view searched by cekSaldoStock for this row's earlier state; when a match is found,
     * its quantity counts back toward available stock.
     */
    public DataSetView dataClone;
    public Component nextfocuscomponent;
    /**
     * Result of the last locate in cekSaldoStock; it is not reset when dataClone is null.
     */
    public boolean found = false;

    /**
     * Unit restored by a failed stock check when no matching clone row exists; ignored when null
     * or empty.
     */
    public String lastunit = null;
    /**
     * Column names for searching dataClone: index 0 receives saledno as a short and index 1
     * receives itemid. While null, handleColumnChanged runs no stock checks.
     */
    public String[] findCols;

    /**
     * Re-entry guard: true while handleColumnChanged is running, so the column writes it causes
     * are neither recorded by handleValidate nor handled again.
     */
    public boolean dataChanged = false;
    /**
     * Set by handleValidate when the new value differs from the stored one; handleColumnChanged
     * does nothing unless it is true.
     */
    public boolean changeGranted = false;

    /**
     * Columns set to assigned-null at the end of every triggerItemChanged call, whatever the
     * outcome.
     */
    public String[] resetColumn;

    public BTSDetailRent(BDM bdm, String tableName, String idName) {
        super(bdm, tableName, idName);
        initTrigger();
    }

    private void initTrigger() {
        // A registered TriggerSaleItemChangedListener replaces the default item handling.
        TriggerSaleItemChangedListener lookup = Lookup.getDefault().lookup(TriggerSaleItemChangedListener.class);
        if (lookup != null){
            try {
                Class<? extends TriggerSaleItemChangedListener> aClass = lookup.getClass();
                // A fresh instance of the registered class is created through its no-argument
                // constructor rather than reusing the looked-up object, and it is cast to the rent
                // listener type.
                triggerItem = (TriggerSaleItemRentChangedListener) aClass.newInstance();

            } catch (InstantiationException ex) {
                java.util.logging.Logger.getLogger(BTSDetailRent.class.getName()).log(Level.SEVERE, null, ex);
            } catch (IllegalAccessException ex) {
                java.util.logging.Logger.getLogger(BTSDetailRent.class.getName()).log(Level.SEVERE, null, ex);
            }
        }else
            triggerItem = new DefaultTriggerItem();
    }
    /**
     * Called by handleColumnChanged whenever a granted itemid change arrives.
     */
    private TriggerSaleItemRentChangedListener triggerItem;


    /**
     * Values captured by handleValidate before a change; handleColumnChanged sends them as the old
     * values of its property change events.
     */
    public BigDecimal oldTaxamt = BigDecimal.ZERO;
    public BigDecimal oldBaseTaxamt = BigDecimal.ZERO;
    public BigDecimal oldBaseFTaxamt = BigDecimal.ZERO;
    public BigDecimal oldSubtotal = BigDecimal.ZERO;
    public BigDecimal oldBaseSubtotal = BigDecimal.ZERO;
    public String oldItemID;
    public String oldUnit;
    public String oldPID;
    public BigDecimal oldQty = BigDecimal.ZERO;
    public BigDecimal oldQtyDay = BigDecimal.ZERO;
    public BigDecimal oldListprice = BigDecimal.ZERO;
    public String oldDiscExp;
    /**
     * Discount expression last proposed to handleValidate, recorded even when it equals the stored
     * one; setItemPrice reuses it when LAST_DISCEXP is on.
     */
    public String rememberDiscExp;
    public String oldTaxid;

    /**
     * Recomputes base price, tax and subtotal for every row, first refilling taxid from the taxed
     * flag when isResetTaxID is true.
     */
    public void resetAllTax(boolean isResetTaxID) {
        if (getDataSet().rowCount() > 0) {
            // Remembers the current row so the cursor can return to it after the loop.
            int bookmark = getDataSet().getRow();
            setBypass(true);
            // Events stay off during the loop so each row write does not reach the column
            // handlers; the finally block turns them back on even if a calculation throws.
            getDataSet().enableDataSetEvents(false);
            try {
                getDataSet().first();
                for (int i = 0; i < dataset.rowCount(); i++) {
                    getDataSet().goToRow(i);
                    if (isResetTaxID)
                        setItemTaxID(isTaxed());
                    calcItemBaseprice();
                    calcItemTax();
                    calcItemSubtotal();
                }
            } finally {
                getDataSet().enableDataSetEvents(true);
                getDataSet().goToRow(bookmark);
                // One resetmaster event replaces the per-row notifications that were suppressed,
                // with zero as the new value.
                this.firePropertyChange("resetmaster", null, BigDecimal.ZERO);
                setBypass(false);
            }
        }
    }

    //fix recalculate tax

    public void recalcAllTax() {
        // Same steps as resetAllTax(false): each row keeps its current taxid.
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
                this.firePropertyChange("resetmaster", null, BigDecimal.ZERO);
                setBypass(false);
            }
        }
    }

    //end fix recalculate tax

    public void recalcListPrice() {
        //refresh item currency/listprice
        if (getDataSet().rowCount() > 0) {
            // Reprices every row through setItemPrice; with LAST_DISCEXP on, the same remembered
            // discount expression goes onto every row whose price carries one.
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
                this.firePropertyChange("resetmaster", null, BigDecimal.ZERO);
                setBypass(false);
            }
        }
    }

    /**
     * Refills taxid for the current row only.
     */
    public void resetItemTax() {
        setItemTaxID(isTaxed());
    }

    /**
     * Returns true for the columns it knows and false for any other. It must run before
     * handleColumnChanged for the same edit, since that method acts only on the grant given here.
     */
    public boolean handleValidate(DataSet dataSet, Column column, Variant newVal) {
        boolean retval = true;
        // Each validation starts ungranted, so an unchanged value or a nested write leaves
        // handleColumnChanged inactive.
        this.setChangeGranted(false);
        // During handleColumnChanged nothing is recorded and true is returned without a grant.
        if (!dataChanged) {
            String columnName = column.getColumnName();
            if ("taxamt".equalsIgnoreCase(columnName)) {
                oldTaxamt = dataSet.getBigDecimal(columnName);
                // Base values are kept for the events fired later; for example an old taxamt of 10
                // at exchange rate 2 gives an oldBaseTaxamt of 20.
                oldBaseTaxamt = oldTaxamt.multiply((rateGetter != null) ? rateGetter.getExcRate() : BigDecimal.ONE, BLUtil.MC_FOUR);
                oldBaseFTaxamt = oldTaxamt.multiply((rateGetter != null) ? rateGetter.getFisRate() : BigDecimal.ONE, BLUtil.MC_FOUR);
                if (oldTaxamt.compareTo(newVal.getBigDecimal()) != 0)
                        this.setChangeGranted(true);
            } else if ("subtotal".equalsIgnoreCase(columnName)) {
                oldSubtotal = dataSet.getBigDecimal(columnName);
                oldBaseSubtotal = oldSubtotal.multiply((rateGetter != null) ? rateGetter.getExcRate() : BigDecimal.ONE, BLUtil.MC_FOUR);
                if (oldSubtotal.compareTo(newVal.getBigDecimal()) != 0)
                        this.setChangeGranted(true);
            } else if ("itemid".equalsIgnoreCase(columnName)) {
                oldItemID = dataSet.getString(columnName);
                if (!oldItemID.equals(newVal.getString()))
                        this.setChangeGranted(true);
            } else if ("pid".equalsIgnoreCase(columnName)) {
                oldPID = dataSet.getString(columnName);
                if (!oldPID.equals(newVal.getString()))
                        this.setChangeGranted(true);
            } else if ("unit".equalsIgnoreCase(columnName)) {
                oldUnit = dataSet.getString(columnName);
                if (!oldUnit.equals(newVal.getString()))
                        this.setChangeGranted(true);
            } else if ("qty".equalsIgnoreCase(columnName)) {
                oldQty = dataSet.getBigDecimal(columnName);
                if (oldQty.compareTo(newVal.getBigDecimal()) != 0)
                        this.setChangeGranted(true);
            } else if ("qtyx".equalsIgnoreCase(columnName)) {
                // With QTYX_ENABLED on, a value entered for an item that does not use it is
                // replaced by null and reported; this column never grants a change.
                if (useQtyX) {
                    if (!ItemList.getInstance().useQtyX(dataSet.getString("itemid"))) {
                        newVal.setAssignedNull();
                        if (getBDBExceptionHandler() != null)
                                    BDBExceptionHandler.handleException(dataSet, null, new Exception(getResourcesBL("ex.notuseqtyx")));
                    }
                }
            } else if ("qtyday".equalsIgnoreCase(columnName)) {
                oldQtyDay = dataSet.getBigDecimal(columnName);
                if (oldQtyDay.compareTo(newVal.getBigDecimal()) != 0)
                        this.setChangeGranted(true);
            } else if ("listprice".equalsIgnoreCase(columnName)) {
                oldListprice = dataSet.getBigDecimal(columnName);
                if (oldListprice.compareTo(newVal.getBigDecimal()) != 0)
                        this.setChangeGranted(true);
            } else if ("discexp".equalsIgnoreCase(columnName)) {
                oldDiscExp = dataSet.getString(columnName);
                rememberDiscExp = newVal.getString();
                if (!oldDiscExp.equals(newVal.getString()))
                        this.setChangeGranted(true);
            } else if ("taxid".equalsIgnoreCase(columnName)) {
                oldTaxid = dataSet.getString(columnName);
                if (!oldTaxid.equals(newVal.getString()))
                        this.setChangeGranted(true);
            } else
                retval = false; // not handled
        }
        return retval;
    }

    /**
     * Registry flags read once when the instance is created; later registry changes do not reach
     * an existing detail.
     */
    public boolean useBarcode = Reg.getInstance().getValueBoolean("USE_BC");
    public boolean useQtyX = Reg.getInstance().getValueBoolean("QTYX_ENABLED");
    public boolean regRememberDiscExp = Reg.getInstance().getValueBoolean("LAST_DISCEXP");

    /**
     * When true, unit and qty changes also look up a promotional discount expression.
     */
    public boolean checkPromotion = false;

    /**
     * Looks up the price for the current item, quantity, unit, currency and partner, and writes
     * the price's discount expression only when it is non-empty; otherwise discexp is left as it
     * is.
     */
    public void checkItemPromotion() {
        // remember curr value
        if (getBPID() == null)
            setBPID(Reg.getInstance().getValueString("CUST_DEFAULT"));
        String crcid = null;
        if (crcChangeAdapter != null)
            crcid = crcChangeAdapter.getNewCrc();

        Price price = PrcList.getInstance().getPrice_BP(
                crcid, getDataSet().getString("itemid"),
                getDataSet().getBigDecimal("qty"), getDataSet().getString("unit"), getBPID());
        if (price != null && price.getDiscExp() != null && price.getDiscExp().length() > 0) {
            oldDiscExp = dataset.getString("discexp");
            dataset.setString("discexp", price.getDiscExp());
        }

    }

    /**
     * Returns true only when the column is listed in fields and is one of the handled names. Each
     * branch recomputes just the amounts the changed column affects, then fires events so
     * listeners can update totals.
     */
    public boolean handleColumnChanged(BArrayString fields, DataSet dataSet, Column column, Variant newVal) {
        boolean retval = false;
        if (!dataChanged && this.isChangeGranted()) {
            try {
                // Set before any write so the recalculations below cannot trigger this handler
                // again; the finally block clears it even on failure.
                dataChanged = true;
                String itemid = getString("itemid");
                // Fields are matched by server column name, while the branch is chosen by the
                // column name.
                if (fields.isExist(column.getServerColumnName())) {
                    retval = true;
                    String columnName = column.getColumnName();
                    if ("itemid".equalsIgnoreCase(columnName)) {


                        // Resolves the entered code into an item; the default handler does this
                        // through triggerItemChanged.
                        triggerItem.triggerItemChanged(this, fields, dataSet, column, newVal);

                        //chk item stock
                        boolean next = true;
                        if (getFindCols() != null) {
                            if (!ItemList.getInstance().getBooleanField(dataset.getString("itemid"), "usepid")) {
                                // Items without usepid are checked here with triggeredByItem set,
                                // so a shortfall also zeroes qty and skips pricing below.
                                next = cekSaldoStock(true);
                            }
                        }

                        if (next) {
                            setItemPrice();
                            firePropertyChange(columnName, oldItemID, getString("itemid"));
                            this.firePropertyChange("subtotal", null, this.getDataSet().getBigDecimal("subtotal"));
                        }
                    } else if ("pid".equalsIgnoreCase(columnName)) {
                        // Stores the trimmed serial so stock lookups use it without surrounding
                        // spaces.
                        getDataSet().setString("pid", newVal.getString().trim());
                        boolean next = true;
                        if (getFindCols() != null) {
                            // Items with usepid are checked only once their pid is known.
                            if (ItemList.getInstance().getBooleanField(dataset.getString("itemid"), "usepid")) {
                                next = cekSaldoStock(false);
                            }
                        }
                    } else if ("unit".equalsIgnoreCase(columnName)) {
                        //chk item stock
                        if (getFindCols() != null) {
                            // The unit is checked before pricing, so a shortfall reverts the unit
                            // and the price below uses the reverted unit.
                            cekSaldoStock();
                        }

                        setItemPrice();
                        if (isCheckPromotion()) {
                            checkItemPromotion();
                        }
                        ((Rent) getParent().getMaster()).calcDay();

                        // Order matters: discount feeds base price, which feeds tax, which feeds
                        // subtotal.
                        calcItemDisc();
                        calcItemBaseprice();
                        calcItemTax();
                        calcItemSubtotal();
                        firePropertyChange(columnName, oldUnit, newVal.getString());
                    } else if ("qty".equalsIgnoreCase(columnName)) {
                        if (isCheckPromotion()) {
                            checkItemPromotion();
                        }
                        ((Rent) getParent().getMaster()).calcDay();
                        // Every qty change reprices through the calculator chain and fires the row
                        // subtotal and base subtotal.
                        calcItemDisc();
                        calcItemBaseprice();
                        calcItemTax();
                        calcItemSubtotal();
                        firePropertyChange(columnName, oldQty, newVal.getBigDecimal());
                        this.firePropertyChange("subtotal", null, this.getDataSet().getBigDecimal("subtotal"));
                        this.firePropertyChange("basesubtotal", null, this.getDataSet().getBigDecimal("basesubtotal"));

                    } else if ("listprice".equalsIgnoreCase(columnName)) {
                        ((Rent) getParent().getMaster()).calcDay();
                        calcItemDisc();
                        calcItemBaseprice();
                        calcItemTax();
                        calcItemSubtotal();
                        firePropertyChange(columnName, oldListprice, newVal.getBigDecimal());
                        this.firePropertyChange("subtotal", null, this.getDataSet().getBigDecimal("subtotal"));
                        this.firePropertyChange("basesubtotal", null, this.getDataSet().getBigDecimal("basesubtotal"));

                    } else if ("qtyday".equalsIgnoreCase(columnName)) {
                        ((Rent) getParent().getMaster()).calcDay();
                        calcItemDisc();
                        calcItemBaseprice();
                        calcItemTax();
                        calcItemSubtotal();
                    } else if ("discexp".equalsIgnoreCase(columnName)) {
                        calcItemDisc();
                        calcItemBaseprice();
                        calcItemTax();
                        calcItemSubtotal();
                        firePropertyChange(columnName, oldDiscExp, newVal.getString());
                        this.firePropertyChange("subtotal", null, this.getDataSet().getBigDecimal("subtotal"));
                        this.firePropertyChange("basesubtotal", null, this.getDataSet().getBigDecimal("basesubtotal"));
                    } else if ("taxid".equalsIgnoreCase(columnName)) {
                        // The tax is always recomputed; the subtotal only changes when tax is
                        // included in the price.
                        calcItemTax();
                        firePropertyChange(columnName, oldTaxid, newVal.getString());


                        if (isTaxInc()) {
                            ((Rent) getParent().getMaster()).calcDay();
                            calcItemSubtotal();
                            this.firePropertyChange("subtotal", null, this.getDataSet().getBigDecimal("subtotal"));
                            this.firePropertyChange("basesubtotal", null, this.getDataSet().getBigDecimal("basesubtotal"));
                        }
                    } else if ("taxamt".equalsIgnoreCase(columnName)) {
                        // Events carry line totals: with oldTaxamt 2, new taxamt 2.5 and qty 3,
                        // old 6 and new 7.5 are fired.
                        firePropertyChange(columnName, oldTaxamt.multiply(this.getDataSet().getBigDecimal("qty")),
                                this.getDataSet().getBigDecimal("taxamt").multiply(this.getDataSet().getBigDecimal("qty")));
                        this.firePropertyChange("basftotaltaxamt",
                                oldBaseFTaxamt.multiply(this.getDataSet().getBigDecimal("qty")),
                                this.getDataSet().getBigDecimal("basftotaltaxamt"));
                        this.firePropertyChange("basetotaltaxamt",
                                oldBaseTaxamt.multiply(this.getDataSet().getBigDecimal("qty")),
                                this.getDataSet().getBigDecimal("basetotaltaxamt"));


                    } else if ("subtotal".equalsIgnoreCase(columnName)) {
                        // Fired when the subtotal itself is written, with the values captured by
                        // handleValidate as old values.
                        firePropertyChange(columnName, oldSubtotal, getDataSet().getBigDecimal(columnName));
                        firePropertyChange("basesubtotal", oldBaseSubtotal, getDataSet().getBigDecimal("basesubtotal"));
                    } else
                        retval = false; // not handled
                }
            } finally {
                // Clears the guard so the next user edit is handled again.
                dataChanged = false;
            }
        }
        return retval;
    }

    /**
     * Returns true when the row may keep its quantity. Items not flagged isstock always pass, and
     * the quantity is compared only when STOCK_GUARD is on.
     */
    public boolean cekSaldoStock(boolean triggeredByItem) {
        if (!ItemList.getInstance().getBooleanField(dataset.getString("itemid"), "isstock")) {
            return true;
        }

        BigDecimal stock_qty = Stock.getInstance().getQty(dataset.getString("itemid"), dataset.getString("pid"),
                dataset.getString("whid"));
        // A missing stock record counts as zero available.
        stock_qty = (stock_qty == null) ? BigDecimal.ZERO : stock_qty;

        if (dataClone != null) {
            // Finds the saved copy of this row by line number and item to learn how much it
            // already held.
            DataRow readRow = new DataRow(dataClone, getFindCols());
            readRow.setShort(getFindCols()[0], dataset.getShort("saledno"));
            readRow.setString(getFindCols()[1], dataset.getString("itemid"));
            found = dataClone.locate(readRow, Locate.FIRST);
        }
        //if (stock over)
        if (Reg.getInstance().getValueBoolean("STOCK_GUARD") && ItemList.getInstance().isStock(dataset.getString("itemid"))) {
            // Quantities are converted to the item's base unit first. Without a clone, or when no
            // clone row matches, the row fails when it exceeds stock. When a clone row matches,
            // its own quantity is added back: with stock 5 and a saved 3, a new quantity of 7
            // passes against 8 while 9 fails.
            if (((fQtyZToQty1.getInstance().getQty1(dataset.getString("itemid"), dataset.getBigDecimal("qty"),
                    dataset.getString("unit"))).compareTo(stock_qty) > 0 && dataClone == null)
                    || (dataClone != null && (fQtyZToQty1.getInstance().getQty1(dataset.getString("itemid"),
                            dataset.getBigDecimal("qty"), dataset.getString("unit")))
                            .compareTo(stock_qty.add(fQtyZToQty1.getInstance().getQty1(dataClone.getString("itemid"),
                                            dataClone.getBigDecimal("qty"), dataClone.getString("unit")))) > 0) && found
                    || (dataClone != null && (fQtyZToQty1.getInstance().getQty1(dataset.getString("itemid"),
                            dataset.getBigDecimal("qty"), dataset.getString("unit"))).compareTo(stock_qty) > 0) && !found) {
                // revert unit
                if (dataClone != null && found) {
                    // The unit is reverted from the saved row, else lastunit, else the unit
                    // returned by getUnitUnder.
                    dataset.setString("unit", dataClone.getString("unit"));
                } else if (lastunit != null && lastunit.length() > 0) {
                    dataset.setString("unit", lastunit);
                } else {
                    dataset.setString("unit", ItemList.getInstance().getUnitUnder(dataset.getString("itemid"),
                            dataset.getString("unit")));
                }
                // Only item-triggered checks zero the quantity; unit and pid checks keep it.
                if (triggeredByItem) {
                    dataset.setBigDecimal("qty", BigDecimal.ZERO);
                }
                // Message arguments are item, warehouse and available quantity.
                String errOutOfStock = String.format(this.getResourcesBL("ex.outofstock"), dataset.getString("itemid"),
                        dataset.getString("whid"), stock_qty.toString());

                // Reports only when a handler has been set, moving focus to nextfocuscomponent
                // when one is given.
                if (getBDBExceptionHandler() != null) {
                    if (nextfocuscomponent != null) {
                        BDBExceptionHandler.handleException(dataset, nextfocuscomponent, new Exception(errOutOfStock));
                    } else {
                        BDBExceptionHandler.handleException(dataset, new Exception(errOutOfStock));
                    }
                }
                return false;
            }
        }
        return true;
    }

    /**
     * Checks without zeroing the quantity on failure.
     */
    public boolean cekSaldoStock() {
        return cekSaldoStock(false);
    }

    public void setCloneDataSet(DataSetView dataClone) {
        this.dataClone = dataClone;
    }

    public void setNextFocusComponent(Component nextfocuscomponent) {
        this.nextfocuscomponent = nextfocuscomponent;
    }

    /**
     * Reprices every row, not only the current one.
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
        // Fiscal rate first, then exchange rate, each one when no rateGetter is set.
        tc.calcDetailTax(
                getDataSet(), isTaxInc(),
                (rateGetter != null) ? rateGetter.getFisRate() : BigDecimal.ONE,
                (rateGetter != null) ? rateGetter.getExcRate() : BigDecimal.ONE);
    }

    @Override
    public void calcItemSubtotal() {
        // The exchange rate lets the calculator derive the base subtotal.
        tc.calcDetailSubtotal(getDataSet(), (rateGetter != null) ? rateGetter.getExcRate() : BigDecimal.ONE);
    }

    @Override
    public void setItemPrice() {
        // Falls back to the CUST_DEFAULT customer when no partner has been set.
        if (getBPID() == null) {
            setBPID(Reg.getInstance().getValueString("CUST_DEFAULT"));
        }

        String crcid = null;
        if (crcChangeAdapter != null) {
            crcid = crcChangeAdapter.getNewCrc();
        }
        // A null currency from a missing adapter is passed through unchanged to the price lookup.
        Price price = PrcList.getInstance().getPrice_BP(crcid,
                getDataSet().getString("itemid"), getDataSet().getBigDecimal("qty"),
                getDataSet().getString("unit"), getBPID());

        // With LAST_DISCEXP on, the discount expression last entered by the user (kept in
        // handleValidate) replaces the one from the price, but only when the price has one; until
        // one is entered the price's stays. Without a price the row is left unchanged.
        if (regRememberDiscExp && price != null) {
            getDataSet().setBigDecimal("listprice", price.getListPrice());
            if (price.getDiscExp() != null) {
                getDataSet().setString("discexp", this.rememberDiscExp != null ? this.rememberDiscExp : price.getDiscExp());
                (( Rent)this.getParent().getMaster()).calcDay();
                calcItemDisc();
                 calcItemBaseprice();
                calcItemTax();
                calcItemSubtotal();
            }
            // The taxable amount is reset to the list price whenever a price is found.
            getDataSet().setBigDecimal("taxableamt", price.getListPrice());
        } else {
            // Without LAST_DISCEXP the price's discount expression always wins; the recalculation
            // runs only when the price carries one.
            if (price != null) {
                getDataSet().setBigDecimal("listprice", price.getListPrice());
                if (price.getDiscExp() != null) {
                    getDataSet().setString("discexp", price.getDiscExp());
                     (( Rent)this.getParent().getMaster()).calcDay();
                    calcItemDisc();
                    calcItemBaseprice();
                    calcItemTax();
                    calcItemSubtotal();
                }
                getDataSet().setBigDecimal("taxableamt", price.getListPrice());
            }
        }

    }

    @Override
    public void triggerItemChanged() {
        // Quantity written for a valid item when the entry has no multiplier.
        BigDecimal qty = BigDecimal.ONE;
        String itemid = getString("itemid");
        String exception = "ex.notforsale";
        ItemList itemList = ItemList.getInstance();
        // An entry such as "3*ABC" means quantity 3 of item ABC; a leading asterisk is not parsed.
        // If the quantity is not a number or the code part is missing, the exception is ignored
        // and the raw text stays the item ID with quantity one.
        if (itemid.indexOf("*") > 0) {
            String[] itemSplit = itemid.split("\\*");
            try {
                String code = itemSplit[1];
                qty = new BigDecimal(itemSplit[0]);
                getDataSet().setBigDecimal("qty", qty);
                itemid = code;
            } catch (Exception e) {
            }
        }

        // With USE_BC on, the entry is treated as a barcode and replaced by the matching item ID.
        if (useBarcode) {
            itemid = itemList.getItemIDByBarCode(itemid);
        }
        // Items that exist but are not for sale report ex.notforsale, and unknown codes report
        // ex.itemnotfound; either way itemid is cleared.
        if (itemid != null && itemid.length() > 0 && !itemList.isSale(itemid)) {
            if (getBDBExceptionHandler() != null) {
                if (!itemList.isItemValid(itemid)) {
                    exception = "ex.itemnotfound";
                }

                if (nextfocuscomponent != null) {
                    BDBExceptionHandler.handleException(dataset, nextfocuscomponent, new Exception(getResourcesBL(exception)));
                } else {
                    BDBExceptionHandler.handleException(dataset, null, new Exception(getResourcesBL(exception)));
                }
            }
            setString("itemid", null);
        } else {
            // Codes that fail isItemValid, including null or empty ones, leave the row unchanged
            // apart from the reset columns.
            if (ItemList.getInstance().isItemValid(itemid)) {
                if (!itemList.isActive(itemid)) {
                    exception = "ex.iteminactive";
                    if (getBDBExceptionHandler() != null) {
                        if (nextfocuscomponent != null) {
                            BDBExceptionHandler.handleException(dataset, nextfocuscomponent,
                                    new Exception(LocaleInstance.getInstance().getMessageBL(null, exception)));
                        } else {
                            BDBExceptionHandler.handleException(dataset, null,
                                    new Exception(LocaleInstance.getInstance().getMessageBL(null, exception)));
                        }
                    }
                    setString("itemid", null);
                } else {
                    // A valid active item fills description, sale unit, quantity and tax ID in one
                    // pass.
                    setString("itemid", itemid);
                    setString("itemdesc", itemList.getItemDesc(itemid));
                    setString("unit", itemList.getSaleUnit(itemid));
                    setBigDecimal("qty", qty);
                    setItemTaxID(isTaxed());
                }
            }
        }
        // Runs on every path, including after errors.
        if (null != getResetColumn()) {
            for (String string : getResetColumn()) {
                dataset.setAssignedNull(string);
            }
        }
    }
     @Override
    public void setItemTaxID(boolean taxed) {
        // Tax ID comes from the item's sale tax setting; untaxed transactions clear it.
        if (taxed) {
            setString("taxid", ItemList.getInstance().getSaleTaxID(dataset.getString("itemid")));
        } else {
            setString("taxid", null);
        }
    }

    @Override
    public void setBPID(String BPID) {
        // The partner ID is stored in vendorID.
        vendorID = BPID;
    }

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

    @Override
    public String getResourcesUI(String key) {
        // All three resource getters return null for every key.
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

    public static Logger getLogger() {
        return logger;
    }

    public void setLogger(Logger lg) {
        logger = lg;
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

    public void setRateGetter(CurrencyRateGetter rate) {
        this.rateGetter = rate;
    }

    public void setCrcListener(CrcChangeAdapter crcListener) {
        crcChangeAdapter = crcListener;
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

    /**
     * @return the resetColumn
     */
    public String[] getResetColumn() {
        return resetColumn;
    }

    /**
     * @param resetColumn the resetColumn to set
     */
    public void setResetColumn(String[] resetColumn) {
        this.resetColumn = resetColumn;
    }

    /**
     * Used when no listener is registered; it ignores the event arguments and calls the outer
     * triggerItemChanged.
     */
    class DefaultTriggerItem implements TriggerSaleItemRentChangedListener {

        @Override
        public void triggerItemChanged(BTSDetailRent detail, BArrayString fields, DataSet dataSet, Column column, Variant newVal) {
            BTSDetailRent.this.triggerItemChanged();
        }
    }
}
