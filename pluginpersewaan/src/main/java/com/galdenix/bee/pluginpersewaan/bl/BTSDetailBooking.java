/*
 * Keeps each booking detail row priced, taxed and stock-checked as it is edited, on top of a
 * BTable data set. For each edit, handleValidate runs first: it stores the column's old value and
 * sets changeGranted only when the new value really differs. handleColumnChanged then acts only on
 * granted changes to watched columns, and the dataChanged flag stops its own writes from starting
 * another round. Item edits go through the trigger listener, a stock check and a price-list
 * lookup; quantity, price, day and discount edits have the master Booking recalculate days, then
 * rerun discount, base price, tax and subtotal through the shared calculator and fire property
 * changes with old and new figures. The bulk recalc methods walk every row with data set events
 * off and end with a resetmaster event.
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

public class BTSDetailBooking extends BTable implements
        TransDetailMtd, TransSetter, ResourceGetter {

    /**
     * Calculator that all four calcItem methods hand the data set to, so every row figure comes
     * from one place.
     */
    public TransactionCalculatorBooking tc = new TransactionCalculatorBooking();
    /**
     * Source of the currency ID for price lookups; while null, lookups get a null currency.
     */
    public CrcChangeAdapter crcChangeAdapter;
    /**
     * When true, setItemTaxID fills taxid from the item's sale tax ID; when false, it clears
     * taxid.
     */
    public boolean taxed = false;
    /**
     * Passed to the calculator for base price and tax; it also makes a taxid edit recompute the
     * subtotal.
     */
    public boolean taxInc = false;
    public boolean saving = false;
    /**
     * Business partner ID used in price lookups through getBPID and setBPID; filled from
     * CUST_DEFAULT when a lookup finds it null.
     */
    public String vendorID;
    /**
     * Supplies the exchange and fiscal rates; every use falls back to a rate of one while it is
     * null.
     */
    public CurrencyRateGetter rateGetter;
    public String lastUsedItem;
    /**
     * Static, so setLogger on any instance replaces it for all instances.
     */
    public static Logger logger;
    public BDBExceptionHandler handler;
    /**
     * Second view of the detail rows that cekSaldoStock searches with findCols; while null, stock
     * is checked against warehouse stock alone.
     */
    public DataSetView dataClone;
    public Component nextfocuscomponent;
    /**
     * Result of the last locate in cekSaldoStock; it is only read together with a non-null
     * dataClone.
     */
    public boolean found = false;
    /**
     * Unit restored on a stock shortfall when no clone row was found; null or empty falls back to
     * ItemList.getUnitUnder.
     */
    public String lastunit = null;
    /**
     * Column names used to locate a row in dataClone: the first gets the short saledno, the second
     * the itemid. While null, no stock check runs on item, pid or unit edits.
     */
    public String[] findCols;
    /**
     * Set while handleColumnChanged runs, so both handlers ignore the column events caused by its
     * own writes.
     */
    public boolean dataChanged = false;
    /**
     * Set by handleValidate only when the incoming value differs from the stored one;
     * handleColumnChanged does nothing without it.
     */
    public boolean changeGranted = false;
    /**
     * Columns set to null at the end of triggerItemChanged, whatever the outcome.
     */
    public String[] resetColumn;

    // saved old values
    public BigDecimal oldTaxamt = BigDecimal.ZERO;
    /**
     * oldTaxamt times the exchange rate under MC_FOUR, e.g. old taxamt 10 at rate 2 gives 20; the
     * rate is one without a rateGetter.
     */
    public BigDecimal oldBaseTaxamt = BigDecimal.ZERO;
    /**
     * Same conversion as above, using the fiscal rate.
     */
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
     * Last discexp value entered, captured in handleValidate even when unchanged; setItemPrice
     * prefers it when LAST_DISCEXP is on.
     */
    public String rememberDiscExp;
    public String oldTaxid;

    // reg variables
    public boolean useBarcode = Reg.getInstance().getValueBoolean("USE_BC");
    public boolean useQtyX = Reg.getInstance().getValueBoolean("QTYX_ENABLED");
    public boolean regRememberDiscExp = Reg.getInstance().getValueBoolean("LAST_DISCEXP");
    /**
     * When true, unit and qty edits refetch the discount expression from the price list before the
     * recompute.
     */
    public boolean checkPromotion = false;
    /**
     * Listener that handles itemid edits; set once in initTrigger.
     */
    private TriggerSaleItemBookingChangedListener triggerItem;

    /**
     * The item trigger is resolved once per instance, right after BTable is set up.
     */
    public BTSDetailBooking(BDM bdm, String tableName, String idNames) {
        super(bdm, tableName, idNames);
        initTrigger();
    }

    /**
     * Builds a fresh instance of the class registered in the default Lookup for
     * TriggerSaleItemChangedListener, so the registered object itself is not shared. That class
     * needs an accessible no-argument constructor and must also implement
     * TriggerSaleItemBookingChangedListener, or the cast throws ClassCastException out of the
     * constructor. With nothing registered, DefaultTriggerItem is used.
     */
    private void initTrigger() {
        TriggerSaleItemChangedListener lookup = Lookup.getDefault().lookup(TriggerSaleItemChangedListener.class);
        if (lookup != null) {
            try {
                Class<? extends TriggerSaleItemChangedListener> aClass = (Class<? extends TriggerSaleItemChangedListener>) ((Object) lookup).getClass();
                triggerItem = (TriggerSaleItemBookingChangedListener) aClass.newInstance();
            } catch (InstantiationException ex) {
                // On an instantiation failure the error is only logged and triggerItem stays null.
                java.util.logging.Logger.getLogger(BTSDetailBooking.class.getName()).log(Level.SEVERE, null, ex);
            } catch (IllegalAccessException ex) {
                java.util.logging.Logger.getLogger(BTSDetailBooking.class.getName()).log(Level.SEVERE, null, ex);
            }
        } else {
            triggerItem = new DefaultTriggerItem();
        }
    }

    /**
     * Recomputes base price, tax and subtotal for every row, first reassigning taxid from the
     * taxed flag when isResetTaxID is true. Bypass and disabled data set events keep each write
     * from running the column handlers row by row. The finally block turns them back on, returns
     * to the saved row and fires resetmaster even if a row fails. Does nothing on an empty data
     * set.
     */
    public void resetAllTax(boolean isResetTaxID) {
        if (getDataSet().rowCount() > 0) {
            // Row index saved so the cursor ends up where the user left it.
            int bookmark = getDataSet().getRow();
            this.setBypass(true);
            getDataSet().enableDataSetEvents(false);
            try {
                getDataSet().first();
                // goToRow by index visits each row from 0 to rowCount-1 once.
                for (int i = 0; i < this.dataset.rowCount(); i++) {
                    getDataSet().goToRow(i);
                    if (isResetTaxID) {
                        this.setItemTaxID(this.isTaxed());
                    }
                    calcItemBaseprice();
                    calcItemTax();
                    calcItemSubtotal();
                }
            } finally {
                getDataSet().enableDataSetEvents(true);
                getDataSet().goToRow(bookmark);
                this.firePropertyChange("resetmaster", null, BigDecimal.ZERO);
                this.setBypass(false);
            }
        }
    }

    /**
     * Same walk as resetAllTax, with taxid left as it is.
     */
    public void recalcAllTax() {
        if (getDataSet().rowCount() > 0) {
            int bookmark = getDataSet().getRow();
            this.setBypass(true);
            getDataSet().enableDataSetEvents(false);
            try {
                getDataSet().first();
                for (int i = 0; i < this.dataset.rowCount(); i++) {
                    getDataSet().goToRow(i);
                    calcItemBaseprice();
                    calcItemTax();
                    calcItemSubtotal();
                }
            } finally {
                getDataSet().enableDataSetEvents(true);
                getDataSet().goToRow(bookmark);
                this.firePropertyChange("resetmaster", null, BigDecimal.ZERO);
                this.setBypass(false);
            }
        }
    }

    /**
     * Reprices every row from the price list through setItemPrice, under the same bypass and
     * events-off walk.
     */
    public void recalcListPrice() {
        if (getDataSet().rowCount() > 0) {
            int bookmark = getDataSet().getRow();
            this.setBypass(true);
            getDataSet().enableDataSetEvents(false);
            try {
                getDataSet().first();
                for (int i = 0; i < this.dataset.rowCount(); i++) {
                    // setItemPrice runs its own per-row recompute when the price has a discount
                    // expression.
                    getDataSet().goToRow(i);
                    setItemPrice();
                }
            } finally {
                getDataSet().enableDataSetEvents(true);
                getDataSet().goToRow(bookmark);
                this.firePropertyChange("resetmaster", null, BigDecimal.ZERO);
                this.setBypass(false);
            }
        }
    }

    /**
     * Current row only, unlike resetAllTax.
     */
    public void resetItemTax() {
        this.setItemTaxID(this.isTaxed());
    }

    /**
     * Runs before a column value changes. For each listed column it stores the current value in
     * the matching old field and grants the change only if the new value differs; e.g. qty 2 to
     * 2.00 compares equal with compareTo and is not granted. Returns false for any other column.
     * changeGranted is cleared first in every case, and while dataChanged is set nothing is
     * recorded and true is returned, so a nested write is never granted.
     */
    public boolean handleValidate(DataSet dataSet, Column column, Variant variant) {
        boolean retval = true;
        setChangeGranted(false);
        if (!dataChanged) {
            String columnName = column.getColumnName();
            if ("taxamt".equalsIgnoreCase(columnName)) {
                this.oldTaxamt = dataSet.getBigDecimal(columnName);
                // Base copies are taken now, at the current rates, so the taxamt branch of
                // handleColumnChanged can report old totals in base currency.
                oldBaseTaxamt = oldTaxamt.multiply(
                        (rateGetter != null ? rateGetter.getExcRate() : BigDecimal.ONE), BLUtil.MC_FOUR);
                oldBaseFTaxamt = oldTaxamt.multiply(
                        (rateGetter != null ? rateGetter.getFisRate() : BigDecimal.ONE), BLUtil.MC_FOUR);
                if (oldTaxamt.compareTo(variant.getBigDecimal()) != 0) {
                    setChangeGranted(true);
                }
            } else if ("subtotal".equalsIgnoreCase(columnName)) {
                this.oldSubtotal = dataSet.getBigDecimal(columnName);
                this.oldBaseSubtotal = this.oldSubtotal.multiply(
                        (rateGetter != null ? rateGetter.getExcRate() : BigDecimal.ONE), BLUtil.MC_FOUR);
                if (oldSubtotal.compareTo(variant.getBigDecimal()) != 0) {
                    setChangeGranted(true);
                }
            } else if ("itemid".equalsIgnoreCase(columnName)) {
                this.oldItemID = dataSet.getString(columnName);
                if (!this.oldItemID.equals(variant.getString())) {
                    setChangeGranted(true);
                }
            } else if ("pid".equalsIgnoreCase(columnName)) {
                this.oldPID = dataSet.getString(columnName);
                if (!this.oldPID.equals(variant.getString())) {
                    setChangeGranted(true);
                }
            } else if ("unit".equalsIgnoreCase(columnName)) {
                this.oldUnit = dataSet.getString(columnName);
                if (!this.oldUnit.equals(variant.getString())) {
                    setChangeGranted(true);
                }
            } else if ("qty".equalsIgnoreCase(columnName)) {
                oldQty = dataSet.getBigDecimal(columnName);
                if (oldQty.compareTo(variant.getBigDecimal()) != 0) {
                    setChangeGranted(true);
                }
            } else if ("qtyx".equalsIgnoreCase(columnName)) {
                // qtyx is never granted. When QTYX_ENABLED is on and the item doesn't use qtyx,
                // the value is replaced by null and an error goes to the handler; otherwise the
                // value passes through untouched.
                if (this.useQtyX && !ItemList.getInstance().useQtyX(
                        dataSet.getString("itemid"))) {    
                    variant.setAssignedNull();
                    if (this.getBDBExceptionHandler() != null) {
                        this.getBDBExceptionHandler().handleException(dataSet, null,
                                new Exception(getResourcesBL("ex.notuseqtyx")));
                    }
                }
            } else if ("qtyday".equalsIgnoreCase(columnName)) {
                oldQtyDay = dataSet.getBigDecimal(columnName);
                if (oldQtyDay.compareTo(variant.getBigDecimal()) != 0) {
                    setChangeGranted(true);
                }
            } else if ("listprice".equalsIgnoreCase(columnName)) {
                oldListprice = dataSet.getBigDecimal(columnName);
                if (oldListprice.compareTo(variant.getBigDecimal()) != 0) {
                    setChangeGranted(true);
                }
            } else if ("discexp".equalsIgnoreCase(columnName)) {
                this.oldDiscExp = dataSet.getString(columnName);
                this.rememberDiscExp = variant.getString();
                if (!this.oldDiscExp.equals(variant.getString())) {
                    setChangeGranted(true);
                }
            } else if ("taxid".equalsIgnoreCase(columnName)) {
                this.oldTaxid = dataSet.getString(columnName);
                if (!this.oldTaxid.equals(variant.getString())) {
                    setChangeGranted(true);
                }
            } else {
                retval = false;
            }
        }
        return retval;
    }

    /**
     * Looks up the price for the current item, qty, unit and BPID in the currency from
     * crcChangeAdapter. It copies the price's discount expression into discexp only when that
     * expression is non-empty, keeping the previous value in oldDiscExp. When called from
     * handleColumnChanged, dataChanged keeps this write out of the discexp branch, and the caller
     * then recomputes discount through subtotal itself.
     */
    public void checkItemPromotion() {
        if (getBPID() == null) {
            setBPID(Reg.getInstance().getValueString("CUST_DEFAULT"));
        }
        String crcid = null;
        if (crcChangeAdapter != null) {
            crcid = crcChangeAdapter.getNewCrc();
        }

        Price price = PrcList.getInstance().getPrice_BP(
                crcid,
                getDataSet().getString("itemid"),
                getDataSet().getBigDecimal("qty"),
                getDataSet().getString("unit"),
                getBPID()
        );
        if ((price != null) && (price.getDiscExp() != null) && (price.getDiscExp().length() > 0)) {
            this.oldDiscExp = dataset.getString("discexp");
            dataset.setString("discexp", price.getDiscExp());
        }
    }

    /**
     * Acts only when handleValidate granted the change, no change is already in progress, and the
     * column's server name is in colWatch; it returns true only then, and only for the columns
     * handled below. dataChanged is held for the whole run and cleared in finally, so a failing
     * step doesn't leave the table ignoring later edits.
     */
    public boolean handleColumnChanged(BArrayString colWatch, DataSet dataSet,
            Column column, Variant variant) {
        boolean retval = false;
        if (!dataChanged) {
            if (isChangeGranted()) {
                try {
                    dataChanged = true;
                    String itemid = getString("itemid");
                    if (colWatch.isExist(column.getServerColumnName())) {
                        retval = true;
                        String columnName = column.getColumnName();
                        if ("itemid".equalsIgnoreCase(columnName)) {
                            // With DefaultTriggerItem this runs triggerItemChanged, which can
                            // rewrite itemid, qty and unit before the stock and price steps read
                            // them.
                            triggerItem.triggerItemChanged(this, colWatch, dataSet, column, variant);
                            boolean next = true;
                            // Items without usepid are checked here with triggeredByItem true, so
                            // a shortfall also zeroes qty; usepid items are checked on their pid
                            // edit instead.
                            if (this.getFindCols() != null) {
                                if (!ItemList.getInstance().getBooleanField(dataset.getString("itemid"), "usepid")) {
                                    next = cekSaldoStock(true);
                                }
                            }
                            // On a shortfall no price is set and no change is fired.
                            if (next) {
                                setItemPrice();
                                this.firePropertyChange(columnName, oldItemID, this.getString("itemid"));
                                this.firePropertyChange("subtotal", null, getDataSet().getBigDecimal("subtotal"));
                            }
                        } else if ("pid".equalsIgnoreCase(columnName)) {
                            // Written back trimmed; the dataChanged guard keeps this write from
                            // running the handler again.
                            getDataSet().setString("pid", variant.getString().trim());
                            boolean next = true;
                            if (this.getFindCols() != null) {
                                // Only usepid items are checked on a pid edit, and qty is kept on
                                // a shortfall.
                                if (ItemList.getInstance().getBooleanField(dataset.getString("itemid"), "usepid")) {
                                    next = cekSaldoStock(false);
                                }
                            }
                        } else if ("unit".equalsIgnoreCase(columnName)) {
                            if (this.getFindCols() != null) {
                                // A shortfall here restores an earlier unit, but the price and
                                // totals below still run.
                                cekSaldoStock();
                            }
                            // The unit is part of the price-list lookup, so the price is refetched
                            // before the promotion check and recompute.
                            setItemPrice();
                            if (isCheckPromotion()) {
                                checkItemPromotion();
                            }
                            ((Booking) getParent().getMaster()).calcDay();
                            calcItemDisc();
                            calcItemBaseprice();
                            calcItemTax();
                            calcItemSubtotal();
                            this.firePropertyChange(columnName, oldUnit, variant.getString());
                        } else if ("qty".equalsIgnoreCase(columnName)) {

                            // Each recompute branch keeps this order: promotion if enabled, the
                            // master's calcDay, then discount, base price, tax and subtotal.
                            if (isCheckPromotion()) {
                                checkItemPromotion();
                            }
                            ((Booking) getParent().getMaster()).calcDay();
                            calcItemDisc();
                            calcItemBaseprice();
                            calcItemTax();
                            calcItemSubtotal();
                            this.firePropertyChange(columnName, oldQty, variant.getBigDecimal());
                            this.firePropertyChange("subtotal", null,
                                    getDataSet().getBigDecimal("subtotal"));
                            this.firePropertyChange("basesubtotal", null,
                                    getDataSet().getBigDecimal("basesubtotal"));
                        } else if ("listprice".equalsIgnoreCase(columnName)) {
                            ((Booking) getParent().getMaster()).calcDay();
                            calcItemDisc();
                            calcItemBaseprice();
                            calcItemTax();
                            calcItemSubtotal();
                            this.firePropertyChange(columnName, oldListprice, variant.getBigDecimal());
                            this.firePropertyChange("subtotal", null,
                                    getDataSet().getBigDecimal("subtotal"));
                            this.firePropertyChange("basesubtotal", null,
                                    getDataSet().getBigDecimal("basesubtotal"));
                        } else if ("qtyday".equalsIgnoreCase(columnName)) {
                            ((Booking) getParent().getMaster()).calcDay();
                            // No property change is fired for a qtyday edit; only the row is
                            // recomputed.
                            calcItemDisc();
                            calcItemBaseprice();
                            calcItemTax();
                            calcItemSubtotal();
                        } else if ("discexp".equalsIgnoreCase(columnName)) {
                            // Unlike the qty branch, no calcDay call comes before this recompute.
                            calcItemDisc();
                            calcItemBaseprice();
                            calcItemTax();
                            calcItemSubtotal();
                            this.firePropertyChange(columnName, oldDiscExp, variant.getString());
                            this.firePropertyChange("subtotal", null,
                                    getDataSet().getBigDecimal("subtotal"));
                            this.firePropertyChange("basesubtotal", null,
                                    getDataSet().getBigDecimal("basesubtotal"));
                        } else if ("taxid".equalsIgnoreCase(columnName)) {
                            // Tax is always recomputed; subtotal and its events follow only when
                            // isTaxInc is true.
                            calcItemTax();
                            this.firePropertyChange(columnName, oldTaxid, variant.getString());
                            if (isTaxInc()) {
                                ((Booking) getParent().getMaster()).calcDay();
                                calcItemSubtotal();
                                this.firePropertyChange("subtotal", null,
                                        getDataSet().getBigDecimal("subtotal"));
                                this.firePropertyChange("basesubtotal", null,
                                        getDataSet().getBigDecimal("basesubtotal"));
                            }
                        } else if ("taxamt".equalsIgnoreCase(columnName)) {
                            // taxamt is multiplied by qty to report line totals: old 1.5, new 2
                            // and qty 4 fire 6 and 8. The base events compare the base old copies
                            // times qty with the stored basftotaltaxamt and basetotaltaxamt
                            // columns.
                            this.firePropertyChange(columnName, oldTaxamt.multiply(getDataSet().
                                    getBigDecimal("qty")),
                                    getDataSet().getBigDecimal("taxamt").multiply(
                                    getDataSet().getBigDecimal("qty")));
                            this.firePropertyChange("basftotaltaxamt",
                                    oldBaseFTaxamt.multiply(getDataSet().getBigDecimal("qty")),
                                    getDataSet().getBigDecimal("basftotaltaxamt"));
                            this.firePropertyChange("basetotaltaxamt",
                                    oldBaseTaxamt.multiply(getDataSet().getBigDecimal("qty")),
                                    getDataSet().getBigDecimal("basetotaltaxamt"));
                        } else if ("subtotal".equalsIgnoreCase(columnName)) {
                            // Reports the edit with the old subtotal and base subtotal saved in
                            // handleValidate.
                            this.firePropertyChange(columnName, oldSubtotal, getDataSet().
                                    getBigDecimal(columnName));
                            this.firePropertyChange("basesubtotal", oldBaseSubtotal, getDataSet().
                                    getBigDecimal("basesubtotal"));
                        } else {
                            retval = false;
                        }
                    }
                } finally {
                    dataChanged = false;
                }
            } else {
                retval = false;
            }
        }
        return retval;
    }

    /**
     * Returns true at once for items not flagged isstock. Otherwise it compares the row's
     * quantity, converted by fQtyZToQty1.getQty1, with stock for the item, pid and whid, treating
     * null stock as zero. On a shortfall it restores a unit, zeroes qty when triggeredByItem,
     * reports ex.outofstock to the handler and returns false.
     */
    public boolean cekSaldoStock(boolean triggeredByItem) {
        if (!ItemList.getInstance().getBooleanField(dataset.getString("itemid"),
                "isstock")) {
            return true;
        }
        BigDecimal stock_qty = Stock.getInstance().getQty(
                dataset.getString("itemid"),
                dataset.getString("pid"),
                dataset.getString("whid"));
        stock_qty = (stock_qty == null ? BigDecimal.ZERO : stock_qty);
        // checking stock by clone dataset
        if (dataClone != null) {
            // Key row for dataClone: saledno goes in the first find column and itemid in the
            // second, so findCols needs at least two entries.
            DataRow readRow = new DataRow(dataClone, this.getFindCols());
            readRow.setShort(this.getFindCols()[0],
                    dataset.getShort("saledno"));
            readRow.setString(this.getFindCols()[1],
                    dataset.getString("itemid"));

            found = dataClone.locate(readRow, Locate.FIRST);

        }

        // Fails only with STOCK_GUARD on and a stock item, in one of three cases: with no clone,
        // qty1 exceeds stock; with a found clone row, qty1 exceeds stock plus that row's qty1;
        // with a clone but no row found, qty1 exceeds stock. With a found row, stock 5 and a clone
        // qty1 of 3 allow up to 8, so 9 fails.
        if (Reg.getInstance().getValueBoolean("STOCK_GUARD") && ItemList.getInstance().isStock(dataset.getString("itemid"))
                && (((fQtyZToQty1.getInstance().getQty1(dataset.getString(
                "itemid"), dataset.getBigDecimal("qty"), dataset.getString("unit"))).compareTo(stock_qty) > 0 && dataClone == null)
                || ((dataClone != null
                && fQtyZToQty1.getInstance().getQty1(dataset.getString("itemid"), dataset.getBigDecimal("qty"), dataset.getString("unit")).
                compareTo(stock_qty.add(
                        (fQtyZToQty1.getInstance().getQty1(dataClone.getString("itemid"), dataClone.getBigDecimal("qty"), dataClone.getString("unit")))))
                > 0) && found) || (dataClone != null
                && fQtyZToQty1.getInstance().getQty1(dataset.getString("itemid"), dataset.getBigDecimal("qty"), dataset.getString("unit")).
                compareTo(stock_qty)
                > 0) && (!found))) {
            // The unit goes back to the clone row's unit, else to lastunit, else to the unit
            // ItemList.getUnitUnder gives for the current one.
            if (dataClone != null && found) {
                dataset.setString("unit", dataClone.getString("unit"));
            } else {
                if (lastunit != null && lastunit.length() > 0) {
                    dataset.setString("unit", lastunit);
                } else {
                    dataset.setString("unit", ItemList.getInstance().
                            getUnitUnder(dataset.getString("itemid"), dataset.getString("unit")));
                }
            }
            // Only item edits zero qty; pid and unit edits keep it.
            if (triggeredByItem) {
                dataset.setBigDecimal("qty", BigDecimal.ZERO);
            }
            String errOutOfStock = String.format(getResourcesBL("ex.outofstock"), dataset.getString(
                    "itemid"), dataset.getString("whid"), stock_qty.toString());
            if (getBDBExceptionHandler() != null) {
                // The overload that takes a focus component is used only when one is set.
                if (nextfocuscomponent != null) {
                    getBDBExceptionHandler().handleException(dataset, nextfocuscomponent,
                            new Exception(errOutOfStock));
                } else {
                    getBDBExceptionHandler().handleException(dataset,
                            new Exception(errOutOfStock));
                }
            }
            return false;
        }
        return true;
    }

    /**
     * Keeps qty on a shortfall, as triggeredByItem is false.
     */
    public boolean cekSaldoStock() {
        return cekSaldoStock(false);
    }

    public void setCloneDataSet(DataSetView datasetView) {
        this.dataClone = datasetView;
    }

    public void setNextFocusComponent(Component c) {
        this.nextfocuscomponent = c;
    }

    /**
     * Reprices every row, not only the current one.
     */
    public void calcItemListPrice() {
        this.recalcListPrice();
    }

    public void calcItemBaseprice() {
        tc.calcDetailBaseprice(getDataSet(), isTaxInc());
    }

    public void calcItemDisc() {
        tc.calcDetailDisc(getDataSet());
    }

    /**
     * Both rates fall back to one without a rateGetter.
     */
    public void calcItemTax() {
        tc.calcDetailTax(
                getDataSet(),
                isTaxInc(),
                (rateGetter != null ? rateGetter.getFisRate() : BigDecimal.ONE),
                (rateGetter != null ? rateGetter.getExcRate() : BigDecimal.ONE));
    }

    public void calcItemSubtotal() {
        tc.calcDetailSubtotal(getDataSet(),
                (rateGetter != null ? rateGetter.getExcRate() : BigDecimal.ONE));
    }

    /**
     * Fetches the price for the current item, qty, unit and BPID in the currency from
     * crcChangeAdapter, filling BPID from CUST_DEFAULT when unset. With no price found, the row is
     * left as it is. With a price, listprice and taxableamt both get its list price. The discount
     * and the day-to-subtotal recompute run only when the price has a discount expression.
     */
    public void setItemPrice() {
        if (getBPID() == null) {
            setBPID(Reg.getInstance().getValueString("CUST_DEFAULT"));
        }
        String crcid = null;
        if (crcChangeAdapter != null) {
            crcid = crcChangeAdapter.getNewCrc();
        }

        Price price = PrcList.getInstance().getPrice_BP(
                crcid, getDataSet().getString("itemid"),
                getDataSet().getBigDecimal("qty"),
                getDataSet().getString("unit"),
                getBPID());
        // With LAST_DISCEXP on, the discount expression last typed replaces the price list's, but
        // only when the price list has one; until one is typed the price list's stays.
        if (regRememberDiscExp && price != null) {
            // taxableamt is set last, after any recompute below.
            getDataSet().setBigDecimal("listprice", price.getListPrice());
            if (price.getDiscExp() != null) {
                getDataSet().setString("discexp", rememberDiscExp != null ? rememberDiscExp : price.getDiscExp());
                ((Booking) getParent().getMaster()).calcDay();
                calcItemDisc();
                calcItemBaseprice();
                calcItemTax();
                calcItemSubtotal();
            }
            getDataSet().setBigDecimal("taxableamt", price.getListPrice());

        } else {
            if (price != null) {
                getDataSet().setBigDecimal("listprice", price.getListPrice());
                if (price.getDiscExp() != null) {
                    getDataSet().setString("discexp", price.getDiscExp());
                    ((Booking) getParent().getMaster()).calcDay();
                    calcItemDisc();
                    calcItemBaseprice();
                    calcItemTax();
                    calcItemSubtotal();
                }
                getDataSet().setBigDecimal("taxableamt", price.getListPrice());
            }
        }
    }

    /**
     * Turns the entered item text into a valid sale item. Text like 3*ABC writes qty 3 at once and
     * looks up ABC; a leading * or a bad quantity such as x*ABC or 3* is ignored, keeping the
     * whole text and qty one. With USE_BC on, the text is then mapped through the barcode lookup.
     * An item that is not for sale or is inactive is reported and itemid cleared; a valid active
     * item gets its description, sale unit, qty and taxid.
     */
    public void triggerItemChanged() {
        BigDecimal qty = BigDecimal.ONE;

        String itemid = getString("itemid");
        String exception = "ex.notforsale";
        ItemList itemList = ItemList.getInstance();

        if (itemid.indexOf("*") > 0) {
            // Only the first two parts are used, so 2*A*B gives qty 2 and item A.
            String[] itemSplit = itemid.split("\\*");
            try {
                String code = itemSplit[1];
                qty = new BigDecimal(itemSplit[0]);
                getDataSet().setBigDecimal("qty", qty);
                itemid = code;
            } catch (Exception e) {
            }
        }
        if (this.useBarcode) {
            itemid = itemList.getItemIDByBarCode(itemid);
        }
        if (itemid != null && itemid.length() > 0 && !itemList.isSale(itemid)) {
            if (this.getBDBExceptionHandler() != null) {
                // Not-for-sale is the default message; an item that doesn't exist at all is
                // reported as ex.itemnotfound instead.
                if (!itemList.isItemValid(itemid))
                    exception = "ex.itemnotfound";
                if (nextfocuscomponent != null) {
                    this.getBDBExceptionHandler().handleException(dataset, nextfocuscomponent,
                            new Exception(getResourcesBL(exception)));
                } else {
                    this.getBDBExceptionHandler().handleException(dataset, null,
                            new Exception(getResourcesBL(exception)));
                }
            }
            this.setString("itemid", null);
        } else if (ItemList.getInstance().isItemValid(itemid)) {
            if (!itemList.isActive(itemid)) {
                exception = "ex.iteminactive";
                if (this.getBDBExceptionHandler() != null) {
                    if (nextfocuscomponent != null) {
                        this.getBDBExceptionHandler().handleException(dataset, nextfocuscomponent,
                                new Exception(LocaleInstance.getInstance().getMessageBL(null, exception)));
                    } else {
                        this.getBDBExceptionHandler().handleException(dataset, null,
                                new Exception(LocaleInstance.getInstance().getMessageBL(null, exception)));
                    }
                }
                this.setString("itemid", null);
            } else {
                this.setString("itemid", itemid);
                this.setString("itemdesc", itemList.getItemDesc(itemid));
                this.setString("unit", itemList.getSaleUnit(itemid));
                this.setBigDecimal("qty", qty);
                this.setItemTaxID(this.isTaxed());
            }
        }
        // Runs on every outcome, including a cleared itemid.
        if (null != getResetColumn()) {
            for (String columnName : getResetColumn()) {
                dataset.setAssignedNull(columnName);
            }
        }

    }

    /**
     * Reads the sale tax ID of the item already in the row, so itemid must be set first.
     */
    public void setItemTaxID(boolean isTaxed) {
        if (isTaxed) {
            this.setString("taxid",
                    ItemList.getInstance().getSaleTaxID(
                    dataset.getString("itemid")));
        } else {
            this.setString("taxid", null);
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

    public String getResourcesUI(String key) {
        return null;
    }

    public String getResourcesBL(String key) {
        return null;
    }

    public String getResourcesLib(String key) {
        return null;
    }

    public static Logger getLogger() {
        return logger;
    }

    public void setLogger(Logger logger) {
        BTSDetailBooking.logger = logger;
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

    /**
     * @return the rateGetter
     */
    public com.galdenix.bee.bl.CurrencyRateGetter getRateGetter() {
        return rateGetter;
    }

    /**
     * @param rateGetter the rateGetter to set
     */
    public void setRateGetter(com.galdenix.bee.bl.CurrencyRateGetter rateGetter) {
        this.rateGetter = rateGetter;
    }

    /**
     * @param crcListener the CrcChangeAdapter to set
     */
    public void setCrcListener(CrcChangeAdapter crcListener) {
        this.crcChangeAdapter = crcListener;
    }

    /**
     * @return the CrcChangeAdapter
     */
    public CrcChangeAdapter getCrcChangeAdapter() {
        return crcChangeAdapter;
    }

    /**
     * @return the checkPromotion
     */
    public boolean isCheckPromotion() {
        return checkPromotion;
    }

    /**
     * @param checkPromotion the checkPromotion to set
     */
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
     * Listener used when none is registered in Lookup; it ignores its arguments and runs the
     * enclosing table's triggerItemChanged.
     */
    class DefaultTriggerItem implements TriggerSaleItemBookingChangedListener {

        @Override
        public void triggerItemChanged(BTSDetailBooking btsDetail, BArrayString colWatch, DataSet dataSet, Column column, Variant variant) {
            BTSDetailBooking.this.triggerItemChanged();
        }
    }

}
