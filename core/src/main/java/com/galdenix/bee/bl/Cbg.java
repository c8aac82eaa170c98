/*
 * Provides the table model for cheque and giro records (the cbg table, keyed by cbgid) and fills
 * in dependent columns whenever a column changes. The constructor builds the columns, sets their
 * decimal scale, registers this object as the column-change listener, then opens the dataset. Each
 * time a column changes, changed() runs one branch chosen by the column name. The branches fill
 * addresses from business partners and rates from the currency, and keep the due date and the
 * clearing cash id consistent with the type and direction. A shared instance comes from
 * getInstance; doUpdate clears it.
 */
package com.galdenix.bee.bl;

import com.galdenix.bee.conf.InstanceMgr;
import com.galdenix.bee.dl.DM;
import com.galdenix.lib.dx.BTable;
import com.galdenix.lib.dx.Column;
import com.galdenix.lib.i18n.LocaleInstance;
import com.galdenix.lib.i18n.ResourceGetter;
import com.borland.dx.dataset.ColumnChangeListener;
import com.borland.dx.dataset.DataRow;
import com.borland.dx.dataset.DataSet;
import com.borland.dx.dataset.DataSetException;
import com.borland.dx.dataset.Variant;

import java.math.BigDecimal;
import java.util.TooManyListenersException;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class Cbg extends BTable implements ColumnChangeListener,
    InstanceObserver,
    ResourceGetter {

    private static Logger logger = LoggerFactory.getLogger(Cbg.class);
    private static Cbg cbg = null;
    DataRow lookuprow;
    DataRow resultrow;
    LocaleInstance l = LocaleInstance.getInstance();
    DataRow setBPID_changed = null;

    public Cbg() {
        super(DM.getDM(), "cbg", "cbgid");
        Column[] cols = {
            new Column("cbgid", getResourcesBL("col.cbgid"), Variant.STRING),
            new Column("cbgtype", getResourcesBL("col.cbgtype"), Variant.STRING),
            new Column("bankid", getResourcesBL("col.bankid"), Variant.STRING),
            new Column("inout", getResourcesBL("col.inout"), Variant.STRING),
            new Column("cbgbankdesc",
                       getResourcesBL("col.cbgbankdesc"), Variant.STRING),
            new Column("cbgno", getResourcesBL("col.cbgno"), Variant.STRING),
            new Column("cbgamt", getResourcesBL("col.cbgamt"), Variant.BIGDECIMAL),
            new Column("cbgdate", getResourcesBL("col.cbgdate"), Variant.DATE),
            new Column("cbgduedate", getResourcesBL("col.cbgduedate"), Variant.DATE),
            new Column("clrdate", getResourcesBL("col.clrdate"), Variant.DATE),
            new Column("srccashid", getResourcesBL("col.srccashid"), Variant.STRING),
            new Column("clrcashid", getResourcesBL("col.clrcashid"), Variant.STRING),
            new Column("cbgnote", getResourcesBL("col.cbgnote"), Variant.STRING),
            new Column("active", getResourcesBL("col.active"), Variant.BOOLEAN),
            new Column("fromaddr", getResourcesBL("col.fromaddr"), Variant.STRING),
            new Column("toaddr", getResourcesBL("col.toaddr"), Variant.STRING),
            new Column("frombpid", getResourcesBL("col.frombpid"), Variant.STRING),
            new Column("tobpid", getResourcesBL("col.tobpid"), Variant.STRING),
            new Column("crcid", getResourcesBL("col.crcid"), Variant.STRING),
            new Column("excrate", getResourcesBL("col.excrate"), Variant.BIGDECIMAL),
            new Column("islocked", getResourcesBL("col.islocked"), Variant.BOOLEAN),
            new Column("fisrate", getResourcesBL("col.fisrate"), Variant.BIGDECIMAL),
            new Column("crtby", getResourcesBL("col.crtby"), Variant.STRING),
            new Column("updby", getResourcesBL("col.updby"), Variant.STRING),
            new Column("crtdate", getResourcesBL("col.crtdate"), Variant.TIMESTAMP),
            new Column("upddate", getResourcesBL("col.upddate"), Variant.TIMESTAMP)};
        // Scale is set on the column definitions before createDataSet, so the dataset is built
        // with it.
        BLUtil.setBigDecimalScale(cols);
        setOrderBy("cbgid");
        super.createDataSet(cols);
        try {
            dataset.addColumnChangeListener(this);
        }
        catch (DataSetException ex) {
            logger.error("DataSet Exception", ex);
        }
        catch (TooManyListenersException ex) {
            logger.error("TooManyListenerException", ex);
        }
        super.dataset.open();
        // The lookup row is keyed on cbgid and the result row covers every column; both are built
        // from the opened dataset's structure.
        lookuprow = new DataRow(dataset, "cbgid");
        resultrow = new DataRow(dataset);
    }

    public synchronized static Cbg getInstance() {
        if (cbg == null) {
            cbg = new Cbg();
            cbg.Load();
            InstanceMgr.getInstance().addObserver(cbg);
        }
        return cbg;
    }

    /**
     * Builds and registers the shared instance like the no-argument version but does not call
     * Load, so a first call here returns an unloaded table.
     */
    public synchronized static Cbg getInstance(String cbgid) {
        if (cbg == null) {
            cbg = new Cbg();
            InstanceMgr.getInstance().addObserver(cbg);
        }
        return cbg;
    }

    public void Load() {
        super.Load(null, orderBy);
    }

    /**
     * Returns the cbgno of the row whose cbgid matches, using the base find.
     */
    public String getCbgNo(String cbgid) {
        return find("cbgid", cbgid, "cbgno");
    }

    /**
     * Reads the amount of the dataset's current row, so the result depends on where the cursor is.
     */
    public java.math.BigDecimal getCbgAmt() {
        return getDataSet().getBigDecimal("cbgamt");
    }

    /**
     * When the inherited bypass flag is set, every derivation below is skipped, for example while
     * values are written in bulk.
     */
    public void changed(DataSet dataSet, com.borland.dx.dataset.Column column,
                        Variant oldValue) {
        if (bypass) {
            return;
        }
        String columnName = column.getColumnName();
        String bpid, bpaddr;
        // Changing a partner id copies that partner's bill-to address into the matching from or to
        // address column.
        if ("frombpid".equalsIgnoreCase(columnName)) {
            bpid = dataSet.getString("frombpid");
            bpaddr = BPAddressList.getInstance().getBillTo(bpid);
            dataSet.setString("fromaddr", bpaddr);
        }
        else if ("tobpid".equalsIgnoreCase(columnName)) {
            bpid = dataSet.getString("tobpid");
            bpaddr = BPAddressList.getInstance().getBillTo(bpid);
            dataSet.setString("toaddr", bpaddr);
        }
        else if ("crcid".equalsIgnoreCase(columnName)) {
            // A null currency leaves fisrate and excrate as they are; otherwise both are read from
            // Crc for the new currency.
            if (!dataSet.isNull("crcid")) {
                dataSet.setBigDecimal("fisrate",
                                      Crc.getInstance().getFisRate(dataSet.
                    getString("crcid")));
                dataSet.
                    setBigDecimal("excrate",
                                  Crc.getInstance().getExcRate(dataSet.
                    getString("crcid")));
            }
        }
        else if ("inout".equalsIgnoreCase(columnName)) {
            // When the new direction is "O", any clearing cash id is cleared. The property change
            // fires with null as the old value and the previous direction as the new value.
            if (dataSet.getString("inout").equalsIgnoreCase("O") &&
                !dataSet.isNull("clrcashid")) {
                dataSet.setString("clrcashid", null);
            }
            firePropertyChange("inout", null, oldValue.getString());
        }
        else if ("cbgtype".equalsIgnoreCase(columnName)) {
            // This branch tests the value held before the change: if the previous type was "C",
            // cbgduedate is set to cbgdate.
            if (oldValue.getString().equals("C")) {
                dataSet.setDate("cbgduedate", dataSet.getDate("cbgdate"));
            }
            firePropertyChange("cbgtype",null,oldValue.getString());
        }
        else if ("srccashid".equalsIgnoreCase(columnName)) {
            // Sets crcid to the currency that CashList reports for the cash id held in oldValue.
            dataSet.setString("crcid",
                              CashList.getInstance().getCrcID( (oldValue.
                getString())));
        }
        else if ("clrcashid".equalsIgnoreCase(columnName)) {
            System.out.println("called");
        }
        else if ("cbgdate".equalsIgnoreCase(columnName)) {
            // A new cbgdate is copied into the due date when the type is "C", the due date is
            // cleared when the type is "G", and any other type leaves the due date unchanged.
            if (dataSet.getString("cbgtype").equals("C")) {
                dataSet.setDate("cbgduedate", dataSet.getDate("cbgdate"));
            }
            else if (dataSet.getString("cbgtype").equals("G")) {
                dataSet.setDate("cbgduedate", null);
            }
        }
    }

    /**
     * Accepts every proposed value; no column is checked here.
     */
    public void validate(DataSet dataSet,
                         com.borland.dx.dataset.Column column,
                         Variant proposedValue) throws Exception,
        DataSetException {

    }

    public void doUpdate() {
        cbg = null;
    }

    public String getResourcesUI(String propertyName) {
        return l.getMessageUI(this.getClass(), propertyName);
    }

    public String getResourcesBL(String propertyName) {
        return l.getMessageBL(this.getClass(), propertyName);
    }

    public String getResourcesLib(String propertyName) {
        return l.getMessageLib(this.getClass(), propertyName);
    }
}
