/*
 * Keeps the per-row amounts of a fixed-asset transaction detail table consistent while the user
 * edits it, handing the arithmetic to a TransactionCalculator and announcing each change as a
 * property-change event. handleValidate compares the value already stored in a watched column with
 * the incoming value, saves the old value and grants the change only when they differ;
 * handleColumnChanged then runs the recalculation for that column and fires events from the saved
 * old value to the new one. While that recalculation writes back into the row, the dataChanged
 * flag keeps both handlers from doing their work again. The taxed and tax-inclusive flags and the
 * rate getter are set from outside and steer every calculation, and resetAllTax and recalcAllTax
 * redo every row with data set events turned off.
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
import com.borland.dx.dataset.Locate;
import com.borland.dx.dataset.SortDescriptor;
import com.borland.dx.dataset.Variant;

import java.awt.Component;
import java.math.BigDecimal;

import org.slf4j.LoggerFactory;

/**
 * Acts as a detail table that takes transaction settings from the master; the three resource
 * getters below return null for every key.
 */
public class BTSFADetail extends BTable implements TransDetailMtd,
        TransSetter, ResourceGetter {

    private static org.slf4j.Logger logger = LoggerFactory.getLogger(BTSFADetail.class);
    /**
     * Does all per-row arithmetic on the data set's current row; each calc method passes it the
     * data set together with the tax-inclusive flag or the rates.
     */
    protected TransactionCalculator tc = new TransactionCalculator();

    
    /** indicate trans is taxed*/
    private boolean taxed = false;
    /** indicate trans using taxinc or not */
    private boolean taxInc = false;
    /** indicate trans is saving or editing */
    private boolean saving = false;
    /** vendor id */
    private String vendorID;
    /** currency rate getter */
    private CurrencyRateGetter rateGetter;
    private String lastUsedItem;
    private BDBExceptionHandler handler;
    private DataSetView dataClone;
    /** the next focus component */
    private Component nextfocuscomponent;
    private final boolean found = false;
    private final String lastunit = null;
    private String[] findCols;
    
    /**
     * True while handleColumnChanged is running, so writes made by the recalculation neither
     * overwrite the saved old values in handleValidate nor start another recalculation pass.
     */
    private boolean dataChanged = false;
    /**
     * Set by handleValidate only when a watched column's incoming value differs from the stored
     * one; handleColumnChanged acts only when it is true.
     */
    private boolean changeGranted = false;
    /**
     * Tax amount before the edit; the next two fields hold it converted with the exchange rate and
     * the fiscal rate, rounded with BLUtil.MC_FOUR, and serve as old values in the total-tax
     * events.
     */
    private BigDecimal oldTaxamt = BigDecimal.ZERO;
    private BigDecimal oldBaseTaxamt = BigDecimal.ZERO;
    private BigDecimal oldBaseFTaxamt = BigDecimal.ZERO;
    private BigDecimal oldSubtotal = BigDecimal.ZERO;
    private BigDecimal oldBaseSubtotal = BigDecimal.ZERO;
    private String oldFAID;
    private String oldUnit;
    private BigDecimal oldQty = BigDecimal.ZERO;
    private BigDecimal oldListprice = BigDecimal.ZERO;
    private String oldDiscExp;
    private String oldTaxid;
    private final boolean useBarcode =
            Reg.getInstance().getValueBoolean("USE_BC");

    public BTSFADetail(BDM bdm, String tableName, String idNames) {
        super(bdm, tableName, idNames);
    }

    /**
     * Recomputes every row, first reassigning its tax id from the taxed flag when isResetTaxID is
     * true, then discount, base price, tax and subtotal in the same order as a single-row edit; an
     * empty table is left untouched.
     */
    protected void resetAllTax(boolean isResetTaxID) {
        if (getDataSet().rowCount() > 0) {
            // The current row is remembered so the cursor returns to it after the loop moves
            // through every row.
            int bookmark = getDataSet().getRow();
            setBypass(true);
            // With data set events off, the calculator's writes on each row do not run the column
            // handlers row by row.
            getDataSet().enableDataSetEvents(false);
            try {
                getDataSet().first();
                for (int i = 0; i < dataset.rowCount(); i++) {
                    getDataSet().goToRow(i);
                    if (isResetTaxID) {
                        setItemTaxID(isTaxed());
                    }
                    calcItemDisc();
                    calcItemBaseprice();
                    calcItemTax();
                    calcItemSubtotal();
                }
            } finally {
                // Runs even if a calculation throws, so events come back on, the cursor is
                // restored and one resetmaster event with zero is fired in place of one event per
                // row.
                getDataSet().enableDataSetEvents(true);
                getDataSet().goToRow(bookmark);
                firePropertyChange("resetmaster", null, BigDecimal.ZERO);
                setBypass(false);
            }
        }
    }

    /**
     * Same pass as resetAllTax(false): existing tax ids are kept and only the amounts are
     * recomputed.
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
     * reset item tax id
     */
    public void resetItemTax() {
        // Applies the taxed flag to the current row only.
        setItemTaxID(isTaxed());
    }

    /*
     * 
     * handle validation dan listener
     * 
     */
    protected boolean handleValidate(DataSet dataSet, Column column,
            Variant variant) {
        // Returns false only for a column outside the eight watched ones; while dataChanged is set
        // it returns true without saving anything.
        boolean retval = true;

        // Cleared on every call, so a grant for an earlier column never carries over to this one.
        setChangeGranted(false);

        // Skipped during a recalculation, so the old values saved for the user's own edit stay as
        // they were.
        if (!dataChanged) {
            String columnName = column.getColumnName();

            if ("taxamt".equalsIgnoreCase(columnName)) {
                oldTaxamt = dataSet.getBigDecimal(columnName);
                // Example: an old tax of 10 with exchange rate 15000 gives a base tax of 150000;
                // without a rate getter both base values equal the tax itself.
                oldBaseTaxamt = oldTaxamt.multiply(
                        rateGetter != null ? rateGetter.getExcRate() : BigDecimal.ONE,
                        BLUtil.MC_FOUR);
                oldBaseFTaxamt = oldTaxamt.multiply(
                        rateGetter != null ? rateGetter.getFisRate() : BigDecimal.ONE,
                        BLUtil.MC_FOUR);
                // compareTo ignores scale, so 10.0 replaced by 10.00 is not treated as a change
                // and no recalculation follows.
                if (oldTaxamt.compareTo(variant.getBigDecimal()) != 0) {
                    setChangeGranted(true);
                }
            } else if ("subtotal".equalsIgnoreCase(columnName)) {
                oldSubtotal = dataSet.getBigDecimal(columnName);
                oldBaseSubtotal = oldSubtotal.multiply(
                        rateGetter != null ? rateGetter.getExcRate() : BigDecimal.ONE,
                        BLUtil.MC_FOUR);
                if (oldSubtotal.compareTo(variant.getBigDecimal()) != 0) {
                    setChangeGranted(true);
                }
            } else if ("faid".equalsIgnoreCase(columnName)) {
                oldFAID = dataSet.getString(columnName);
                if (!oldFAID.equals(variant.getString())) {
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
                // Unwatched columns fall through to false with no old value saved.
                retval = false;
            }
        }
        return retval;
    }

    /**
     * Acts only when handleValidate granted the change and the column's server name is in
     * colWatch; returns true when one of the eight watched columns was handled.
     */
    protected boolean handleColumnChanged(BArrayString colWatch,
            DataSet dataSet, Column column, Variant variant) {
        boolean retval = false;

        if (!dataChanged && isChangeGranted()) {
            try {
                // Set before any write so the calculator's column updates do not re-enter this
                // path, and cleared in finally even when a calculation throws.
                dataChanged = true;
                // Read after the edit, so this is the new asset id used as the event's new value.
                String faid = getString("faid");

                if (colWatch.isExist(column.getServerColumnName())) {
                    retval = true;
                    String columnName = column.getColumnName();
                    if ("faid".equalsIgnoreCase(columnName)) {
                        // A new asset reloads description, quantity, book value, accumulated cost
                        // and tax id; setItemPrice does nothing in this class, so the list price
                        // already in the row stays.
                        triggerItemChanged();
                        setItemPrice();
                        firePropertyChange(columnName, oldFAID, faid);
                    } else if ("unit".equalsIgnoreCase(columnName)) {
                        // A unit change runs the price step and then the full chain from discount
                        // to subtotal.
                        setItemPrice();
                        calcItemDisc();
                        calcItemBaseprice();
                        calcItemTax();
                        calcItemSubtotal();
                        firePropertyChange(columnName, oldUnit,
                                variant.getString());
                    } else if ("qty".equalsIgnoreCase(columnName)) {
                        // Quantity, list price and discount edits all run discount, base price,
                        // tax and subtotal in this order; the subtotal events carry null as old
                        // value, which makes them fire even when the amount is unchanged.
                        calcItemDisc();
                        calcItemBaseprice();
                        calcItemTax();
                        calcItemSubtotal();
                        firePropertyChange(columnName, oldQty,
                                variant.getBigDecimal());
                        firePropertyChange("subtotal", null, getDataSet().getBigDecimal("subtotal"));
                        firePropertyChange("basesubtotal", null, getDataSet().getBigDecimal("basesubtotal"));
                    } else if ("listprice".equalsIgnoreCase(columnName)) {
                        calcItemDisc();
                        calcItemBaseprice();
                        calcItemTax();
                        calcItemSubtotal();
                        firePropertyChange(columnName, oldListprice,
                                variant.getBigDecimal());
                        firePropertyChange("subtotal", null, getDataSet().getBigDecimal("subtotal"));
                        firePropertyChange("basesubtotal", null, getDataSet().getBigDecimal("basesubtotal"));
                    } else if ("discexp".equalsIgnoreCase(columnName)) {
                        calcItemDisc();
                        calcItemBaseprice();
                        calcItemTax();
                        calcItemSubtotal();
                        firePropertyChange(columnName, oldDiscExp,
                                variant.getString());
                        firePropertyChange("subtotal", null, getDataSet().getBigDecimal("subtotal"));
                        firePropertyChange("basesubtotal", null, getDataSet().getBigDecimal("basesubtotal"));
                    } else if ("taxid".equalsIgnoreCase(columnName)) {
                        // Only the tax is recomputed here; the subtotal is redone and announced
                        // only in tax-inclusive mode.
                        calcItemTax();
                        firePropertyChange(columnName, oldTaxid,
                                variant.getString());
                        if (isTaxInc()) {
                            calcItemSubtotal();
                            firePropertyChange("subtotal", null, getDataSet().getBigDecimal("subtotal"));
                            firePropertyChange("basesubtotal", null, getDataSet().getBigDecimal("basesubtotal"));
                        }
                    } else if ("taxamt".equalsIgnoreCase(columnName)) {
                        // Tax events are line totals: per-unit tax times the current quantity.
                        // Example: old tax 2, new tax 3, quantity 5 gives an event from 10 to 15;
                        // the two base totals take their new values from the stored total columns.
                        firePropertyChange(columnName, 
                                oldTaxamt.multiply(getDataSet().getBigDecimal("qty")),
                                getDataSet().getBigDecimal("taxamt").multiply(getDataSet().getBigDecimal("qty")));
                        firePropertyChange("basftotaltaxamt", 
                                oldBaseFTaxamt.multiply(getDataSet().getBigDecimal("qty")),
                                getDataSet().getBigDecimal("basftotaltaxamt"));
                        firePropertyChange("basetotaltaxamt", 
                                oldBaseTaxamt.multiply(getDataSet().getBigDecimal("qty")),
                                getDataSet().getBigDecimal("basetotaltaxamt"));
                    } else if ("subtotal".equalsIgnoreCase(columnName)) {
                        // A direct subtotal edit only announces the change, using the old values
                        // saved by handleValidate.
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

    public void setNextFocusComponent(Component c) {
        this.nextfocuscomponent = c;
    }

    /**
     * calculate item base price
     */
    @Override
    public void calcItemBaseprice() {
        // The tax-inclusive flag goes to the calculator so the base price can account for tax held
        // inside the price.
        tc.calcDetailBaseprice(getDataSet(), isTaxInc());
    }

    @Override
    public void calcItemDisc() {
        tc.calcDetailDisc(getDataSet());
    }

    /**
     * The fiscal rate is passed before the exchange rate.
     */
    @Override
    public void calcItemTax() {
        // Without a rate getter, both rates are passed as one.
        tc.calcDetailFATax(getDataSet(), isTaxInc(), 
                rateGetter != null ? rateGetter.getFisRate() : BigDecimal.ONE, 
                rateGetter != null ? rateGetter.getExcRate() : BigDecimal.ONE);
    }

    /**
     * calc item subtotal
     */
    @Override
    public void calcItemSubtotal() {        
        // Only the exchange rate is used for the subtotal, with one when no rate getter is set.
        tc.calcDetailSubtotal(getDataSet(),
                rateGetter != null ? rateGetter.getExcRate() : BigDecimal.ONE);
    }

    /**
     * Does nothing, so a change of asset or unit keeps the list price already in the row.
     */
    @Override
    public void setItemPrice() {
    }
    
    /**
     * trigger item changed, called when faid has changed
     */
    @Override
    public void triggerItemChanged() {
        String faid = getString("faid");                
        setString("faid", faid);
        // The description comes from the shared FAList for the new asset id.
        setString("itemdesc", FAList.getInstance().getDesc(faid));
        boolean cekBookmark = false;
        
        try {
            // jika SO, buat untuk cari kolom bookmark, aktif
            if (tableName.equalsIgnoreCase("saledfa")) {
                SortDescriptor sortDescriptor = getDataSet().getSort();
                if (sortDescriptor != null && sortDescriptor.getKeys() != null && sortDescriptor.getKeys().length > 0) {
                    getDataSet().setBoolean("bookmark", true);
                    cekBookmark = true;
                }
            }
        } catch (Exception ex) {                        
        }

        // Each new asset starts with a quantity of one.
        setBigDecimal("qty", BigDecimal.ONE);
        
        // If the current row's mark reads false after the quantity write, locate moves the cursor
        // to the row still marked true and clears it there; otherwise the mark is cleared in
        // place, so the writes below land on the row that held the mark.
        if (cekBookmark == true) {
            if (getDataSet().getBoolean("bookmark") == false) {
                DataRow lookupRow = new DataRow(getDataSet(), "bookmark");
                lookupRow.setBoolean("bookmark", true);
                if (getDataSet().locate(lookupRow, Locate.FIRST)) {
                    getDataSet().setBoolean("bookmark", false);
                }
            } else {
                getDataSet().setBoolean("bookmark", false);
            }
        }
        
        // Book value and accumulated cost come from FAList for the new asset id.
        setBigDecimal("fabv", FAList.getInstance().getBookValue(faid));
        setBigDecimal("accumcost", FAList.getInstance().getAccumulationCost(faid));
        
        // Tax id is set last, after the row's other fields are filled.
        setItemTaxID(isTaxed());
    }

    @Override
    public void setItemTaxID(boolean isTaxed) {
        // When taxed and the row has no tax id (null or empty), the tax id of the first row of the
        // Tax list is filled in; an existing id is kept. When not taxed the id is always cleared.
        if (isTaxed) {
            if (getDataSet().isNull("taxid")) {
                DataSet ds = Tax.getInstance().getDataSet();
                // The Tax list's data set comes from its single shared instance, so its cursor is
                // saved and put back after reading row zero.
                int bookmark = ds.getRow();
                ds.goToRow(0);
                String taxid = ds.getString("taxid");
                ds.goToRow(bookmark);
                // A null or empty id from the list is stored as null, not as an empty string.
                if (taxid != null && taxid.length() > 0) {
                    setString("taxid", taxid);
                } else {
                    setString("taxid", null);
                }
            } else if (getDataSet().getString("taxid").length() <= 0) {
                DataSet ds = Tax.getInstance().getDataSet();
                int bookmark = ds.getRow();
                ds.goToRow(0);
                String taxid = ds.getString("taxid");
                ds.goToRow(bookmark);
                if (taxid != null && taxid.length() > 0) {
                    setString("taxid", taxid);
                } else {
                    setString("taxid", null);
                }
            }
        } else {
            setString("taxid", null);
        }
    }
    
    @Override
    public void setBPID(String BPID) {
        this.vendorID = BPID;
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
        return this.taxInc;
    }

    @Override
    public void setTaxed(boolean taxed) {
        this.taxed = taxed;
    }

    @Override
    public boolean isTaxed() {
        return this.taxed;
    }

    @Override
    public void setSaving(boolean saving) {
        this.saving = saving;
    }

    @Override
    public boolean isSaving() {
        return this.saving;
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

    /**
     * @return the logger
     */
    public static org.slf4j.Logger getLogger() {
        return logger;
    }

    /**
     * @param aLogger the logger to set
     */
    public void setLogger(org.slf4j.Logger aLogger) {
        logger = aLogger;
    }

    /**
     * @return the handler
     */
    public BDBExceptionHandler getBDBExceptionHandler() {
        return handler;
    }

    /**
     * @param handler the handler to set
     */
    public void setBDBExceptionHandler(BDBExceptionHandler handler) {
        this.handler = handler;
    }

    /**
     * @return the findCols
     */
    public String[] getFindCols() {
        return findCols;
    }

    /**
     * @param findCols the findCols to set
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

    /**
     * @return the rateGetter
     */
    public CurrencyRateGetter getRateGetter() {
        return rateGetter;
    }

    /**
     * @param rateGetter the rateGetter to set
     */
    public void setRateGetter(CurrencyRateGetter rateGetter) {
        this.rateGetter = rateGetter;
    }
    
}
