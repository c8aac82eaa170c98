/*
 * Table linking partners to types (bptype, bpid), used to tell whether a partner is a customer, a
 * vendor or both. getInstance builds one shared instance, loads it ordered by bptype and registers
 * it with the instance manager. The manager's doUpdate call drops that instance, so the next
 * getInstance call reloads it. isVendor and isCustomer look up the pair of partner id and type
 * constant in the loaded rows. calcFields fills the calculated bptypedesc column from BPType for
 * display, and saving wraps any error in a primary-key exception.
 */
package com.galdenix.bee.bl;

import com.galdenix.bee.bl.exception.PKExceptionFactory;
import com.galdenix.bee.conf.InstanceMgr;
import com.galdenix.bee.dl.DM;
import com.galdenix.lib.BHelp;
import com.galdenix.lib.dx.BTable;
import com.galdenix.lib.dx.Column;
import com.galdenix.lib.dx.JBSQL;
import com.galdenix.lib.i18n.LocaleInstance;
import com.galdenix.lib.i18n.ResourceGetter;
import com.borland.dx.dataset.CalcFieldsListener;
import com.borland.dx.dataset.DataRow;
import com.borland.dx.dataset.DataSetException;
import com.borland.dx.dataset.Locate;
import com.borland.dx.dataset.ReadRow;
import com.borland.dx.dataset.Variant;

import java.util.TooManyListenersException;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class BPBPType extends BTable implements CalcFieldsListener, InstanceObserver, ResourceGetter {

    private static Logger logger = LoggerFactory.getLogger(BPBPType.class);
    private static BPBPType me = null;

    /**
     * Type codes stored in bptype; isCustomer and isVendor search for these exact values.
     */
    public final static String TYPE_CUST = "CUST";
    public final static String TYPE_VEND = "VEND";
    /**
     * Lookup key columns, in the same order as the setString calls in isVendor and isCustomer.
     */
    String[] findCols = new String[]{"bpid", "bptype"};
    LocaleInstance l;
    

    public BPBPType() {
        // The key is the pair of bptype and bpid, so one partner can hold several types but the
        // same type only once.
        super(DM.getDM(), "bpbptype", "bptype,bpid");
        l = LocaleInstance.getInstance();
        Column[] cols = new Column[]{
            new Column("bptype", getResourcesBL("col.bptype"), Variant.STRING),
            new Column("bpid", getResourcesBL("col.bpid"), Variant.STRING),
            new Column("bptypedesc", getResourcesBL("col.bptypedesc"), Variant.STRING)
        };
        setOrderBy("bptype");
        // The third column, bptypedesc, is calculated rather than read from the table.
        JBSQL.setCalc(cols[2]);
        createDataSet(cols);
        try {
            dataset.addCalcFieldsListener(this);
        } catch (DataSetException ex) {
            logger.error("DataSet Exception", ex);
        } catch (TooManyListenersException ex) {
            logger.error("TooManyListenerException", ex);
        }
        dataset.open();
    }

    public boolean isExistBpType(String bpType) {
        // Moves the shared cursor to the first row and walks every row. It returns false at the
        // first case-insensitive match and true only when no row has that type; either way the
        // cursor is left where the walk stopped.
        getDataSet().first();
        for (int i = 0; i < getDataSet().getRowCount(); i++) {
            if (this.getString("bptype").equalsIgnoreCase(bpType)) {
                return false;
            }
            getDataSet().next();
        }
        return true;
    }

    public synchronized static BPBPType getInstance() {
        if (me == null) {
            me = new BPBPType();
            me.Load();
            InstanceMgr.getInstance().addObserver(me);
        }
        return me;
    }

    public boolean isVendor(String bpid) {
        // New rows are built on each call, so the method keeps no state between lookups.
        DataRow readRow = new DataRow(dataset, findCols);
        DataRow dataRow = new DataRow(dataset);
        readRow.setString("bpid", bpid);
        readRow.setString("bptype", TYPE_VEND);

        // True when a row with this bpid and type VEND exists; the same partner can also have a
        // CUST row.
        return dataset.lookup(readRow, dataRow, Locate.FIRST);
    }

    public boolean isCustomer(String bpid) {
        DataRow readRow = new DataRow(dataset, findCols);
        DataRow dataRow = new DataRow(dataset);
        readRow.setString("bpid", bpid);
        readRow.setString("bptype", TYPE_CUST);

        return dataset.lookup(readRow, dataRow, Locate.FIRST);
    }

    @Override
    public void saveChanges() throws Exception {
        try {
            super.saveChanges();
        } catch (Exception ex) {
            // Wraps the failure with the "ex.pk" message and keeps the original exception as
            // cause.
            throw PKExceptionFactory.INSTANCE.createException(BHelp.getExceptionDetail(ex), ex, getResourcesBL("ex.pk"));
        }

    }

    @Override
    public void Load() {
        super.Load(null, orderBy);
    }
    
    @Override
    public void calcFields(ReadRow readRow, DataRow dataRow, boolean columnChanged) {
        // The description is fetched from BPType by code each time the row is calculated.
        dataRow.setString("bptypedesc",BPType.getInstance().getDesc(readRow.getString("bptype")));
    }

    @Override
    public void doUpdate() {
        // The next getInstance call creates and loads a new instance.
        me = null;
    }
    
    @Override
    public String getResourcesUI(String key) {
        return l.getMessageUI(this.getClass(), key);
    }

    @Override
    public String getResourcesBL(String key) {
        return l.getMessageBL(this.getClass(), key);
    }

    @Override
    public String getResourcesLib(String key) {
        return l.getMessageLib(this.getClass(), key);
    }
}
