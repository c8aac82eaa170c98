/*
 * Handles the header columns of a booking transaction, turning column edits into property-change
 * events and filling dependent columns. handleValidate runs before an edit and saves the column's
 * current value in an "old" field; handleColumnChanged runs after it and fires an event with that
 * saved value and the new one. Setting a customer loads the bill-to and ship-to addresses and tax
 * flags, setting a currency loads its rates, setting the term type fills due days, and changing
 * either rent date makes the master Booking recalculate its days. Two flags suppress or redirect
 * events while one change sets other columns.
 */
package com.galdenix.bee.pluginpersewaan.bl;

import com.galdenix.bee.bl.BPAccList;
import com.galdenix.bee.bl.BPAddressList;
import com.galdenix.bee.bl.BPList;
import com.galdenix.bee.bl.BTSMaster;
import com.galdenix.bee.bl.Crc;
import com.galdenix.bee.bl.Reg;
import com.galdenix.bee.bl.TransMasterMtd;
import com.galdenix.lib.dx.BDM;
import com.galdenix.lib.dx.BTable;
import com.borland.dx.dataset.Column;
import com.borland.dx.dataset.DataSet;
import com.borland.dx.dataset.DataSetException;
import com.borland.dx.dataset.Variant;

import java.math.BigDecimal;
import java.util.Date;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class BTSMasterBooking extends BTable implements TransMasterMtd {

    private static Logger logger = LoggerFactory.getLogger(BTSMaster.class);

    public BTSMasterBooking(BDM dbDriver, String tableName, String idColumns) {
        super(dbDriver, tableName, idColumns);
    }


    /**
     * Raised while a customer or currency change is setting other columns, so events caused by
     * that change can be told apart from direct edits; both are cleared in the finally block.
     */
    private boolean triggeredFromBP = false;
    private boolean triggeredFromCrc = false;

    /**
     * Values captured by handleValidate before an edit, used as the old value of the matching
     * property-change event.
     */
    private String oldCustID;
    private boolean oldTaxed;
    private boolean oldTaxInc;
    private BigDecimal oldFreight = BigDecimal.ZERO;
    private String oldDiscExp;
    private String oldCrcID;
    private BigDecimal oldExcRate = BigDecimal.ZERO;
    private BigDecimal oldFisRate = BigDecimal.ZERO;
    private Date startrentdate;
    private Date endrentdate;

    /**
     * Read once when the object is built; used when a customer's AR due days come back as zero.
     */
    private short defDueDays = Reg.getInstance().getValueShort("DUEDAYS");




    /**
     * Returns false when the column matches none of the handled names, telling the caller this
     * class did not handle it.
     */
    protected boolean handleValidate(DataSet ds, Column column, Variant vrnt) {
        boolean retval = true;
        String columnName = column.getColumnName();
        if ("custid".equalsIgnoreCase(columnName)) {
            oldCustID = ds.getString(columnName);
        } else if ("istaxed".equalsIgnoreCase(columnName)) {
            oldTaxed = ds.getBoolean(columnName);
        } else if ("taxinc".equalsIgnoreCase(columnName)) {
            oldTaxInc = ds.getBoolean(columnName);
        } else if ("freight".equalsIgnoreCase(columnName)) {
            oldFreight = ds.getBigDecimal(columnName);
        } else if ("discexp".equalsIgnoreCase(columnName)) {
            oldDiscExp = ds.getString(columnName);
        } else if ("crcid".equalsIgnoreCase(columnName)) {
            oldCrcID = ds.getString(columnName);
        } else if ("excrate".equalsIgnoreCase(columnName)) {
            oldExcRate = ds.getBigDecimal(columnName);
        } else if ("fisrate".equalsIgnoreCase(columnName)) {
            oldFisRate = ds.getBigDecimal(columnName);
        } else if ("startrentdate".equalsIgnoreCase(columnName)) {
            startrentdate = ds.getDate(columnName);
        } else if ("endrentdate".equalsIgnoreCase(columnName)) {
            endrentdate = ds.getDate(columnName);

        } else {
            retval = false;
        }
        return retval;
    }

        /**
         * Expects handleValidate to have run first for the same column, or the event carries a
         * stale old value. A change to startrentdate or endrentdate makes the parent's master
         * Booking recalculate its days. Returns false for unhandled columns.
         */
        protected boolean handleColumnChanged(DataSet ds, Column column, Variant vrnt) {
            boolean retval = true;
            try {
                String columnName = column.getColumnName();
                if ("custid".equalsIgnoreCase(columnName)) {
                    triggeredFromBP = true;
                    triggerBPChanged();
                    firePropertyChange(columnName, oldCustID, ds.getString(columnName));
                } else if ("istaxed".equalsIgnoreCase(columnName)) {
                    firePropertyChange(columnName, oldTaxed, ds.getBoolean(columnName));
                    // Example: unchecking istaxed while taxinc is true sets taxinc to false, and
                    // the taxinc branch then fires resetTax itself.
                    if (!ds.getBoolean(columnName) && ds.getBoolean("taxinc")) {
                        ds.setBoolean("taxinc", false);
                    } else if (!triggeredFromBP) {
                        firePropertyChange("resetTax", null, true);
                    }
                    if (triggeredFromBP) {
                        firePropertyChange("resetTax", null, true);
                    }
                } else if ("taxinc".equalsIgnoreCase(columnName)) {
                    firePropertyChange(columnName, oldTaxInc, ds.getBoolean(columnName));
                    // Tax-inclusive implies taxed, so turning taxinc on also turns istaxed on.
                    if (ds.getBoolean(columnName) && !ds.getBoolean("istaxed")) {
                        ds.setBoolean("istaxed", true);
                    }
                    firePropertyChange("resetTax", null, true);
                } else if ("freight".equalsIgnoreCase(columnName)) {
                    firePropertyChange(columnName, oldFreight, ds.getBigDecimal(columnName));
                } else if ("discexp".equalsIgnoreCase(columnName)) {
                    firePropertyChange(columnName, oldDiscExp, ds.getString(columnName));
                } else if ("crcid".equalsIgnoreCase(columnName)) {
                    // Keeps the rate changes below from firing their own excrate and fisrate
                    // events, since the crcid event covers them.
                    triggeredFromCrc = true;
                    if (!ds.isNull(columnName)) {
                        ds.setBigDecimal("excrate", Crc.getInstance().getExcRate(ds.getString("crcid")));
                        // Raised again because, if setting excrate re-enters this method, that
                        // call's finally block has already cleared the flag.
                        triggeredFromCrc = true;
                        ds.setBigDecimal("fisrate", Crc.getInstance().getFisRate(ds.getString("crcid")));
                    }
                    firePropertyChange(columnName, oldCrcID, ds.getString(columnName));
                } else if ("excrate".equalsIgnoreCase(columnName)) {
                    if (!triggeredFromCrc) {
                        firePropertyChange(columnName, oldExcRate, ds.getBigDecimal(columnName));
                    }
                } else if ("fisrate".equalsIgnoreCase(columnName)) {
                    if (!triggeredFromCrc) {
                        firePropertyChange(columnName, oldFisRate, ds.getBigDecimal(columnName));
                    }
                } else if ("termtype".equalsIgnoreCase(columnName)) {
                    // A DataSetException here is ignored and leaves duedays as it was.
                    try {
                        // Only term type "R" takes due days from the customer's AR account; any
                        // other type sets duedays to zero.
                        if (ds.getString(columnName).equals("R")) {
                            ds.setShort("duedays", BPAccList.getInstance().getARDueDays(ds.getString("custid")));
                            // Example: a customer with AR due days of 0 gets the DUEDAYS registry
                            // value instead.
                            if (ds.getShort("duedays") == 0) {
                                ds.setShort("duedays", defDueDays);
                            }
                        } else {
                            ds.setShort("duedays", (short) 0);
                        }
                    } catch (DataSetException ex) {
                    }
                } else if ("startrentdate".equalsIgnoreCase(column.getColumnName())
                        || "endrentdate".equalsIgnoreCase(column.getColumnName())){
                    ((Booking)getParent().getMaster()).calcDay();
                }else {
                    retval = false;
                }

            } finally {
            // Cleared even when a branch throws, so the next edit is not mistaken for one caused
            // by a customer or currency change.
            triggeredFromBP = false;
            triggeredFromCrc = false;
        }
            
        return retval;
    }

    /**
     * Each set here can re-enter handleColumnChanged, so the istaxed and taxinc branches run and
     * fire their tax events for the new customer.
     */
    public void triggerBPChanged() {
        setString("billto", BPAddressList.getInstance().getBillTo(getString("custid")));
        setString("shipto", BPAddressList.getInstance().getShipTo(getString("custid")));
        dataset.setBoolean("istaxed",
                BPList.getInstance().getSaleIsTaxed(dataset.getString("custid")));
        dataset.setBoolean("taxinc",
                BPList.getInstance().getSaleTaxInc(dataset.getString("custid")));
    }




}
