/*
 * Holds the header rows of a price change in a dataset keyed by prcchgno, builds its columns from
 * localized labels and listens to edits of its own columns. For each edit, validate runs before
 * the value is stored and changed runs after it. Validate records the previous value of others,
 * cashid, termtype or canvasid in the old fields, and changed then fires a property change from
 * that old value to the new one. Every edit made while bypass is off is also recorded with
 * ChangeTracker under "PRCCHG:" plus the transaction number. A currency change can be refused
 * through an optional CrcChangeHandler, and calcFields derives totals, due date and display text
 * per row.
 */
package com.galdenix.bee.pluginperubahanharga.bl;

import com.galdenix.bee.bl.BLUtil;
import com.galdenix.bee.bl.BTSMaster;
import com.galdenix.bee.bl.CrcChangeHandler;
import com.galdenix.lib.BUtil;
import com.galdenix.lib.dx.BDM;
import com.galdenix.lib.dx.Column;
import com.galdenix.lib.dx.JBSQL;
import com.galdenix.lib.i18n.LocaleInstance;
import com.galdenix.lib.i18n.ResourceGetter;
import com.galdenix.lib.util.ChangeTracker;
import com.borland.dx.dataset.CalcFieldsListener;
import com.borland.dx.dataset.ColumnChangeListener;
import com.borland.dx.dataset.DataRow;
import com.borland.dx.dataset.DataSet;
import com.borland.dx.dataset.DataSetException;
import com.borland.dx.dataset.ReadRow;
import com.borland.dx.dataset.Variant;

import java.math.BigDecimal;
import java.sql.Date;
import java.text.SimpleDateFormat;
import java.util.GregorianCalendar;
import java.util.TooManyListenersException;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class PrcChg extends BTSMaster implements ColumnChangeListener, CalcFieldsListener, ResourceGetter {

    protected static Logger logger = LoggerFactory.getLogger(PrcChg.class);
    protected String _colwatch[] = {"custid", "istaxed", "taxinc", "others", "freight", "discexp", "cashid", "crcid", "termtype", "canvasid"};

    protected String prcChgNo;

    protected SimpleDateFormat dateFormatter = new SimpleDateFormat("HH:mm:ss");
    protected SimpleDateFormat dayFormatter = new SimpleDateFormat("EEEE, dd MMM yyyy");


    protected LocaleInstance l = LocaleInstance.getInstance();

    /**
     * Optional; while it is null, validate lets currency changes through without asking.
     */
    protected CrcChangeHandler crcHandler;

    protected boolean saving = false;

    /**
     * Previous values captured in validate and used as the old value of the property change fired
     * in changed; cashid, termtype and canvasid are updated only when the column is not null, so
     * after a null they still hold the value from an earlier edit.
     */
    protected BigDecimal oldOthers = BigDecimal.ZERO;
    protected String oldCashID;
    protected String oldTermType;
    protected String oldCanvasID;
    protected String oldCrcID;

    /**
     * Binds to the prcchg table on the default data module with prcchgno as key, then builds and
     * opens the dataset, so an instance is ready to use once constructed.
     */
    public PrcChg() {
        super(BDM.getDefault(), "prcchg", "prcchgno");
        init();
    }

    private void init() {

        initBTable();

    }

    /**
     * Registers the columns, lets subclasses extend them through addAdditionalColumn, applies the
     * shared decimal scale and column map, then creates the dataset, attaches this object as its
     * column change listener and opens it. A failure to attach the listener is only logged, which
     * leaves the dataset open without validate and changed; any other failure is wrapped in a
     * RuntimeException, so the constructor fails.
     */
    protected void initBTable() {
        try {
            Column cols[] = new Column[]{
                        new Column("prcchgno", getResourcesBL("col.prcchgno"), Variant.STRING),
                        new Column("prcchgdate", getResourcesBL("col.prcchgdate"), Variant.DATE),
                        new Column("crtby", getResourcesBL("col.crtby"), Variant.STRING),
                        new Column("crtdate", getResourcesBL("col.crtdate"), Variant.TIMESTAMP),
                        new Column("updby", getResourcesBL("col.updby"), Variant.STRING),
                        new Column("upddate", getResourcesBL("col.upddate"), Variant.TIMESTAMP),
                        new Column("prcchgnote", getResourcesBL("col.prcchgnote"), Variant.STRING)};
            cols = addAdditionalColumn(cols);
            BLUtil.setBigDecimalScale(cols);
            JBSQL.ColumnsToHashMap(cols);
            createDataSet(cols);
            try {
                dataset.addColumnChangeListener(this);
            } catch (DataSetException ex) {
                logger.error("DataSet Exception", ex);
            } catch (TooManyListenersException ex) {
                logger.error("TooManyListenerException", ex);
            }
            dataset.open();

        } catch (Exception ex) {
            logger.error("DataSet", ex);
            throw new RuntimeException(ex);
        }
    }

    /**
     * Hook for subclasses; the base class adds no columns and returns the array it was given.
     */
    protected Column[] addAdditionalColumn(Column[] cols) {
        return cols;
    }

    /**
     * Adds the term in days by setting day-of-month past the month end and relying on the
     * calendar's default leniency to roll over: 30 January with term 5 gives day 35, which becomes
     * 4 February. A negative term moves the date back the same way.
     */
    protected Date getDate(Date saledate, short term) {
        GregorianCalendar cal = new GregorianCalendar();
        cal.setTime(saledate);
        cal.set(GregorianCalendar.DAY_OF_MONTH, cal.get(GregorianCalendar.DAY_OF_MONTH) + term);
        return new java.sql.Date(cal.getTime().getTime());
    }


    /**
     * Fills the derived columns of each row from its stored amounts; totalsurc must be set before
     * totchgamt, because totchgamt reads it back from dataRow.
     */
    public void calcFields(ReadRow readRow, DataRow dataRow, boolean isPosted) {
        dataRow.setDate("duedate", getDate(readRow.getDate("saledate"), readRow.getShort("duedays")));

        dataRow.setBigDecimal("totalsurc", readRow.getBigDecimal("total").add(
                readRow.getBigDecimal("totsurcamt")));

        dataRow.setBigDecimal("totpayamt", readRow.getBigDecimal("totrcvamt").add(
                readRow.getBigDecimal("totdebitamt")).add(
                readRow.getBigDecimal("totcreditamt")).add(
                readRow.getBigDecimal("totvcramt")).add(
                readRow.getBigDecimal("totdpamt")).add(
                readRow.getBigDecimal("totsurcamt")));

        // The sum of the payment parts minus total plus surcharge, so the surcharge cancels out:
        // received 100, surcharge 10 and total 90 give totpayamt 110, totalsurc 100 and totchgamt
        // 10.
        dataRow.setBigDecimal("totchgamt", readRow.getBigDecimal("totrcvamt").add(
                readRow.getBigDecimal("totdebitamt")).add(
                readRow.getBigDecimal("totcreditamt")).add(
                readRow.getBigDecimal("totvcramt")).add(
                readRow.getBigDecimal("totdpamt")).add(
                readRow.getBigDecimal("totsurcamt")).subtract(
                dataRow.getBigDecimal("totalsurc")));

        dataRow.setBigDecimal("subtotaldisc", readRow.getBigDecimal("subtotal").subtract(readRow.getBigDecimal("discamt")));
        dataRow.setBigDecimal("dueamt", readRow.getBigDecimal("total").subtract(readRow.getBigDecimal("paidamt")));

        // Converts totalsurc with BUtil.terbilang, so this text follows the total including
        // surcharge.
        dataRow.setString("terbilang", BUtil.terbilang(dataRow.getBigDecimal("totalsurc")));
        dataRow.setString("crttime", dateFormatter.format(readRow.getTimestamp("crtdate")));

        // Any termtype other than C, in either case, is shown as CREDIT.
        dataRow.setString("termstatus", readRow.getString("termtype").equalsIgnoreCase("C") ? "TUNAI" : "CREDIT");

        dataRow.setString("saledatedesc", dayFormatter.format(readRow.getDate("saledate")));

        dataRow.setBigDecimal("dueamt", readRow.getBigDecimal("total").subtract(readRow.getBigDecimal("paidamt")));
    }

    /**
     * Runs after a column value is stored. While bypass is set nothing is tracked or fired;
     * otherwise the edit is tracked, and a property change is fired for the four watched columns
     * only when handleColumnChanged returns false.
     */
    public void changed(DataSet dataSet, com.borland.dx.dataset.Column column, Variant variant) {
        if (bypass) {
            return;
        }
        ChangeTracker.getInstance().track("PRCCHG:" + dataSet.getString("prcchgno"),
                true, column.getColumnName());

        String columnName = column.getColumnName();
        if (handleColumnChanged(dataSet, column, variant)) {
        } else {
            if ("others".equalsIgnoreCase(columnName)) {
                firePropertyChange(columnName, oldOthers, variant.getBigDecimal());
            } else if ("cashid".equalsIgnoreCase(columnName)) {
                firePropertyChange(columnName, oldCashID, variant.getString());
            } else if ("termtype".equalsIgnoreCase(columnName)) {
                // termtype and canvasid take the new value from the dataset, which already holds
                // it at this point.
                firePropertyChange("termtype", oldTermType, dataSet.getString("termtype"));
            } else if ("canvasid".equalsIgnoreCase(columnName)) {
                firePropertyChange(columnName, oldCanvasID, dataSet.getString("canvasid"));
            }
        }
    }

    /**
     * Runs before a column value is stored; an exception thrown here rejects the edit.
     */
    public void validate(final DataSet dataSet, com.borland.dx.dataset.Column column, Variant variant) throws Exception, DataSetException {
        if (bypass) {
            return;
        }
        String columnName = column.getColumnName();
        // Changing the currency needs confirmation while details exist
        if (("crcid").equalsIgnoreCase(columnName)
                && !dataSet.getString(columnName).equals(variant.getString())) {
            // The handler is asked only when the value actually differs and it reports at least
            // one detail row; a refusal throws, so the currency keeps its old value.
            if (crcHandler != null) {
                if (crcHandler.getDetailCount() > 0) {
                    if (!crcHandler.proceedChange()) {
                        throw new IllegalArgumentException("Not Allowed to continue");
                    }
                }
            }
        }
        // When handleValidate returns true, the old fields are left as they were for this edit.
        if (handleValidate(dataSet, column, variant)) {
        } else {
            if ("others".equalsIgnoreCase(columnName)) {
                oldOthers = dataSet.getBigDecimal(columnName);
            } else if ("cashid".equalsIgnoreCase(columnName)) {
                if (!dataSet.isNull(columnName)) {
                    oldCashID = dataSet.getString(columnName);
                }

            } else if ("termtype".equalsIgnoreCase(columnName)) {

                if (!dataSet.isNull(columnName)) {
                    oldTermType = dataSet.getString(columnName);
                }

            } else if ("canvasid".equalsIgnoreCase(columnName)) {
                if (!dataSet.isNull(columnName)) {
                    oldCanvasID = dataSet.getString(columnName);
                }
            }
        }

    }

    /**
     * Lookups are keyed by the runtime class, so a subclass passes its own class rather than this
     * one.
     */
    public String getResourcesUI(String key) {
        return l.getMessageUI(this.getClass(), key);
    }

    public String getResourcesBL(String key) {
        return l.getMessageBL(this.getClass(), key);
    }

    public String getResourcesLib(String key) {
        return l.getMessageLib(this.getClass(), key);
    }

    public void setCrcHandler(CrcChangeHandler crcHandler) {
        this.crcHandler = crcHandler;
    }
}
