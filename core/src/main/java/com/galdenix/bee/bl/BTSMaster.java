/*
 * Tracks edits to a transaction master row and turns them into property-change events and
 * follow-up column writes. handleValidate records the value a watched column held before the edit;
 * handleColumnChanged then fires an event from that old value to the new one and keeps related
 * columns in step: the customer sets bill-to, ship-to and both tax flags, the currency sets both
 * rates, the two tax flags keep each other consistent and the term type sets the due days. Two
 * flags mark writes made while a customer or currency change is being handled, and each call to
 * handleColumnChanged clears both when it ends.
 */
package com.galdenix.bee.bl;

import com.galdenix.lib.dx.BDM;
import com.galdenix.lib.dx.BTable;
import com.borland.dx.dataset.Column;
import com.borland.dx.dataset.DataSet;
import com.borland.dx.dataset.DataSetException;
import com.borland.dx.dataset.Variant;

import java.math.BigDecimal;

import org.slf4j.LoggerFactory;

/**
 *
 * master table transaction SA
 *
 */
public class BTSMaster extends BTable implements TransMasterMtd {

    private static final org.slf4j.Logger logger =
            LoggerFactory.getLogger(BTSMaster.class);
    /**
     * True while a customer change is being handled; the istaxed branch then always fires
     * resetTax.
     */
    private boolean triggeredFromBP = false;
    /**
     * True while a currency change is writing the rates, so the excrate and fisrate branches fire
     * no events of their own.
     */
    private boolean triggeredFromCrc = false;
    private String oldCustID;
    private boolean oldTaxed;
    private boolean oldTaxInc;
    private BigDecimal oldFreight = BigDecimal.ZERO;
    private String oldDiscExp;
    private String oldCrcID;
    private BigDecimal oldExcRate = BigDecimal.ZERO;
    private BigDecimal oldFisRate = BigDecimal.ZERO;
    /**
     * Due days read from the registry key DUEDAYS, used when the customer's receivable due days
     * are zero.
     */
    private final short defDueDays =
            Reg.getInstance().getValueShort("DUEDAYS");
    //~ Constructors *********************************************************************************

    public BTSMaster(BDM bdm, String tableName, String idNames) {
        super(bdm, tableName, idNames);
    }

    /*
     * 
     * handle validation dan listener
     * 
     */
    protected boolean handleValidate(DataSet dataSet, Column column,
            Variant variant) {
        // Saves the pre-edit value of eight watched columns for use as event old values and
        // returns false for any other column; unlike the detail table it does not compare old with
        // new.
        boolean retval = true;
        String columnName = column.getColumnName();
        if ("custid".equalsIgnoreCase(columnName)) {
            oldCustID = dataSet.getString(columnName);
        } else if ("istaxed".equalsIgnoreCase(columnName)) {
            oldTaxed = dataSet.getBoolean(columnName);
        } else if ("taxinc".equalsIgnoreCase(columnName)) {
            oldTaxInc = dataSet.getBoolean(columnName);
        } else if ("freight".equalsIgnoreCase(columnName)) {
            oldFreight = dataSet.getBigDecimal(columnName);
        } else if ("discexp".equalsIgnoreCase(columnName)) {
            oldDiscExp = dataSet.getString(columnName);
        } else if ("crcid".equalsIgnoreCase(columnName)) {
            oldCrcID = dataSet.getString(columnName);
        } else if ("excrate".equalsIgnoreCase(columnName)) {
            oldExcRate = dataSet.getBigDecimal(columnName);
        } else if ("fisrate".equalsIgnoreCase(columnName)) {
            oldFisRate = dataSet.getBigDecimal(columnName);
        } else {
            retval = false;
        }

        return retval;
    }

    protected boolean handleColumnChanged(DataSet dataSet, Column column,
            Variant variant) {
        // Returns true for the eight watched columns plus termtype and false for any other column.
        boolean retval = true;
        
        try {
            String columnName = column.getColumnName();
            if ("custid".equalsIgnoreCase(columnName)) {
                // Set before triggerBPChanged so the tax-flag writes it makes are seen as coming
                // from the customer change.
                triggeredFromBP = true;
                triggerBPChanged();
                firePropertyChange(columnName, oldCustID,
                        dataSet.getString(columnName));
            } else if ("istaxed".equalsIgnoreCase(columnName)) {
                firePropertyChange(columnName, oldTaxed,
                        dataSet.getBoolean(columnName));
                // Turning tax off also turns tax-inclusive off; turning it on adopts tax-inclusive
                // when the customer's sale setting has it. Otherwise resetTax fires here, unless
                // the change came from a customer change, which fires it below in every case.
                if (!dataSet.getBoolean(columnName)
                        && dataSet.getBoolean("taxinc")) {
                    dataSet.setBoolean("taxinc", false);
                } else if (dataSet.getBoolean(columnName)
                        && this.isSaleTaxInc()) {
                    dataSet.setBoolean("taxinc", true);
                } else if (!triggeredFromBP) {
                    firePropertyChange("resetTax", null, true);
                }
                if (triggeredFromBP) {
                    firePropertyChange("resetTax", null, true);
                }
            } else if ("taxinc".equalsIgnoreCase(columnName)) {
                firePropertyChange(columnName, oldTaxInc,
                        dataSet.getBoolean(columnName));
                // Tax-inclusive implies taxed, so turning it on also turns taxed on; resetTax
                // fires either way.
                if (dataSet.getBoolean(columnName) && !dataSet.getBoolean("istaxed")) {
                    dataSet.setBoolean("istaxed", true);
                }
                firePropertyChange("resetTax", null, true);
            } else if ("freight".equalsIgnoreCase(columnName)) {
                firePropertyChange(columnName, oldFreight,
                        dataSet.getBigDecimal(columnName));
            } else if ("discexp".equalsIgnoreCase(columnName)) {
                // hasDiscCode returns false in this class, so disccode is cleared only where it is
                // overridden.
                if (this.hasDiscCode()) {
                    dataSet.setAssignedNull("disccode");
                }
                firePropertyChange(columnName, oldDiscExp,
                        dataSet.getString(columnName));
            } else if ("crcid".equalsIgnoreCase(columnName)) {
                triggeredFromCrc = true;
                // A null currency leaves both rates as they are.
                if (!dataSet.isNull(columnName)) {
                    dataSet.setBigDecimal("excrate",
                            Crc.getInstance().getExcRate(
                            dataSet.getString("crcid")));
                    // Set again before the second write because, when the excrate write passes
                    // through handleColumnChanged, that call's finally block clears the flag.
                    triggeredFromCrc = true;
                    dataSet.setBigDecimal("fisrate",
                            Crc.getInstance().getFisRate(
                            dataSet.getString("crcid")));
                }
                firePropertyChange(columnName, oldCrcID,
                        dataSet.getString(columnName));
            } else if ("excrate".equalsIgnoreCase(columnName)) {
                if (!triggeredFromCrc) {
                    firePropertyChange(columnName, oldExcRate,
                            dataSet.getBigDecimal(columnName));
                }
            } else if ("fisrate".equalsIgnoreCase(columnName)) {
                if (!triggeredFromCrc) {
                    firePropertyChange(columnName, oldFisRate,
                            dataSet.getBigDecimal(columnName));
                }
            } else if ("termtype".equalsIgnoreCase(columnName)) {
                try {
                    // Term type R takes the customer's receivable due days, falling back to
                    // defDueDays when that is zero, e.g. zero and a registry value of 30 give 30;
                    // any other term type gets 0. A DataSetException is ignored, leaving due days
                    // as last written.
                    if (dataSet.getString(columnName).equals("R")) {
                        dataSet.setShort("duedays", 
                                BPAccList.getInstance().getARDueDays(dataSet.getString("custid")));
                        if (dataSet.getShort("duedays") == 0) {
                            dataSet.setShort("duedays", defDueDays);
                        }
                    } else {
                        dataSet.setShort("duedays", (short) 0);
                    }
                } catch (DataSetException ex) {
                    //do nothing
                }
            } else {
                retval = false;
            }
        } finally {
            // Cleared after every call, so a flag set for one change never affects a later,
            // unrelated edit.
            triggeredFromBP = false;
            triggeredFromCrc = false;
        }

        return retval;
    }

    /**
     * Looks up the customer's sale tax-inclusive setting in BPList by the row's custid.
     */
    public boolean isSaleTaxInc() {
        boolean isTaxInc =
                BPList.getInstance().getSaleTaxInc(dataset.getString("custid"));
        return isTaxInc;
    }

    /**
     * used to reset some properties
     */
    @Override
    public void triggerBPChanged() {
        // Loads the customer's bill-to and ship-to addresses, then its taxed and tax-inclusive
        // sale defaults, writing the tax flags straight to the data set.
        setString("billto",
                BPAddressList.getInstance().getBillTo(getString("custid")));
        setString("shipto",
                BPAddressList.getInstance().getShipTo(getString("custid")));
        dataset.setBoolean("istaxed",
                BPList.getInstance().getSaleIsTaxed(dataset.getString("custid")));
        dataset.setBoolean("taxinc",
                BPList.getInstance().getSaleTaxInc(dataset.getString("custid")));
    }

    /**
     * return true if dataset master has discount code.
     *
     * @return false if there is no discount code
     */
    protected boolean hasDiscCode() {
        // Returns false here, so a discount expression edit keeps any disccode.
        return false;
    }
}
