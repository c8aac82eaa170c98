/*
 * Holds the billing header as one BTable over the billingtt table keyed by trxno, with the stored
 * billing columns plus seven display-only company, customer, collector and sales-rep name columns.
 * The object listens to edits of its own custid column. validate records the value before the
 * edit, and changed then publishes a "bpid" property change carrying that old value and the new
 * one. Crc_Changed copies the exchange and fiscal rates for the current currency into the row.
 */
package com.galdenix.bee.plugin.bl;

import com.galdenix.bee.bl.Crc;
import com.galdenix.bee.bl.CrcChangeHandler;
import com.galdenix.lib.dx.BDM;
import com.galdenix.lib.dx.BTable;
import com.galdenix.lib.dx.JBSQL;
import com.borland.dx.dataset.Column;
import com.borland.dx.dataset.ColumnChangeListener;
import com.borland.dx.dataset.DataSet;
import com.borland.dx.dataset.DataSetException;
import com.borland.dx.dataset.Variant;

import java.math.BigDecimal;
import java.util.HashMap;
import java.util.TooManyListenersException;

public class BillingTT extends BTable implements ColumnChangeListener {

    /**
     * Customer id as it stood just before the latest custid edit; validate sets it, and changed
     * and getOldBPID read it.
     */
    private String oldBPID;    
    private String oldCrcID;
    private BigDecimal oldExcrate;
    private BigDecimal oldFisrate;
    private CrcChangeHandler crcHandler;

    public BillingTT() {
        super(BDM.getDefault(), "billingtt", "trxno");
        Column[] cols = {
            new Column("trxno", "trxno", Variant.STRING),
            new Column("trxdate", "trxdate", Variant.DATE),
            new Column("custid", "custid", Variant.STRING),
            new Column("srepid", "srepid", Variant.STRING),
            new Column("collectorid", "collectorid", Variant.STRING),
            new Column("total", "total", Variant.BIGDECIMAL),
            new Column("crtdate", "crtdate", Variant.TIMESTAMP),
            new Column("upddate", "upddate", Variant.TIMESTAMP),
            new Column("crtby", "crtby", Variant.STRING),
            new Column("updby", "updby", Variant.STRING),
            new Column("branchid", "branchid", Variant.STRING),
            new Column("billingttnote", "billingttnote", Variant.STRING),
            new Column("isdraft", "isdraft", Variant.BOOLEAN),
            new Column("crcid", "crcid", Variant.STRING),
            new Column("excrate", "excrate", Variant.BIGDECIMAL),
            new Column("fisrate", "fisrate", Variant.BIGDECIMAL),
            new Column("basetotal", "basetotal", Variant.BIGDECIMAL),
            new com.galdenix.lib.dx.Column("cmpname", "cmpname", Variant.STRING),
            new com.galdenix.lib.dx.Column("cmpaddr", "cmpaddr", Variant.STRING),
            new com.galdenix.lib.dx.Column("cmpphone", "cmpphone", Variant.STRING),
            new com.galdenix.lib.dx.Column("cmpcity", "cmpcity", Variant.STRING),
            new com.galdenix.lib.dx.Column("bpname", "bpname", Variant.STRING),
            new com.galdenix.lib.dx.Column("collectorname", "collectorname", Variant.STRING),
            new com.galdenix.lib.dx.Column("srepname", "srepname", Variant.STRING)
        };

        HashMap<String, Column> hm = JBSQL.ColumnsToHashMap(cols);
        // These name and address columns are non-resolvable, so they hold values only for display
        // or printing and are not written back to billingtt when the data set is saved.
        hm.get("cmpname").setResolvable(false);
        hm.get("cmpaddr").setResolvable(false);
        hm.get("cmpphone").setResolvable(false);
        hm.get("cmpcity").setResolvable(false);
        hm.get("bpname").setResolvable(false);
        hm.get("collectorname").setResolvable(false);
        hm.get("srepname").setResolvable(false);
        try {
            // Only custid gets this listener, so changed and validate below see edits to that
            // column alone.
            hm.get("custid").addColumnChangeListener(this);
        } catch (TooManyListenersException e) {
            // If the column refuses the listener, the constructor fails rather than produce a
            // table that never reports customer changes.
            throw new IllegalStateException(e);
        }
        // The data set is created and opened only after the column flags and the listener are set
        // on the column objects.
        createDataSet(cols);
        dataset.open();

    }

    public String getOldBPID() {
        return oldBPID;
    }

    @Override
    public void changed(DataSet ds, Column column, Variant variant) {
        // While the inherited bypass flag is set, custid edits raise no property change.
        if (bypass) {
            return;
        }
        String columnName = column.getColumnName();
        if ("custid".equalsIgnoreCase(columnName)) {
            firePropertyChange("bpid", oldBPID, dataset.getString("custid"));
        } 
    }
    
    @Override
    public void validate(DataSet ds, Column column, Variant variant) throws Exception, DataSetException {
        if (bypass) {
            return;
        }
        String columnName = column.getColumnName();
        if ("custid".equalsIgnoreCase(columnName)) {
            // validate runs before the new value is stored, so this read yields the previous
            // customer id; switching from C001 to C002 stores C001.
            oldBPID = ds.getString(columnName);
        } 
    }
    
    /**
     * With no currency set, both rates are left as they are; otherwise each is looked up from the
     * Crc singleton by the crcid value.
     */
    protected void Crc_Changed(){
        if (!getDataSet().isNull("crcid")) {
            getDataSet().setBigDecimal("excrate", Crc.getInstance().getExcRate(getDataSet().getString("crcid")));
            getDataSet().setBigDecimal("fisrate", Crc.getInstance().getFisRate(getDataSet().getString("crcid")));
        }
    }            
}
