/*
 * Holds the payment-detail rows of a receipt, keyed by receipt number and line number, in a
 * dataset whose description, net amount and last-DP reference columns are computed. On
 * construction the class registers itself as the dataset's calc, column-change and data-change
 * listener. validate checks an edit before it is stored and keeps the old paid amount; changed
 * then derives dependent values and fires property changes. The optional master table supplies the
 * exchange rate when the fiscal flag is cleared. renumberDetail rewrites line numbers while bypass
 * is on, so those listener hooks stay silent.
 */
package com.galdenix.bee.bl;

import com.galdenix.bee.bl.procedure.fGetRefDP;
import com.galdenix.lib.BHelp;
import com.galdenix.lib.dx.BDM;
import com.galdenix.lib.dx.BTable;
import com.galdenix.lib.dx.Column;
import com.galdenix.lib.dx.JBSQL;
import com.galdenix.lib.i18n.LocaleInstance;
import com.galdenix.lib.i18n.ResourceGetter;
import com.galdenix.lib.util.ChangeTracker;
import com.borland.dx.dataset.CalcFieldsListener;
import com.borland.dx.dataset.ColumnChangeListener;
import com.borland.dx.dataset.DataChangeEvent;
import com.borland.dx.dataset.DataChangeListener;
import com.borland.dx.dataset.DataRow;
import com.borland.dx.dataset.DataSet;
import com.borland.dx.dataset.DataSetException;
import com.borland.dx.dataset.ReadRow;
import com.borland.dx.dataset.Variant;

import java.math.BigDecimal;
import java.util.HashMap;
import java.util.TooManyListenersException;

import org.slf4j.LoggerFactory;

/**
 * Detil pembayaran
 */
public class SPaid extends BTable implements CalcFieldsListener,
        ColumnChangeListener, DataChangeListener, ResourceGetter {

    private static final org.slf4j.Logger logger =
            org.slf4j.LoggerFactory.getLogger(SPaid.class);
    private final LocaleInstance l = LocaleInstance.getInstance();
    /**
     * Re-entrancy guard for changed: that method writes cells itself (spaiddiscamt, excrate), and
     * while this flag is true the nested calls return at once.
     */
    private boolean data_change;

    /**
     * The spaidamt value captured in validate before an edit lands, later sent as the old value of
     * the spaidamt property change; starts at zero.
     */
    private BigDecimal oldPaidAmt = BigDecimal.ZERO;
    /**
     * Header table, read only for its excrate when isfiscal is cleared; when null, excrate is left
     * as it is.
     */
    private BTable master;

    public SPaid() {
        super(BDM.getDefault(), "spaid", "rcvno,spaidno");
        initBTable();
    }

    private void initBTable() {
        Column cols[] = new Column[]{
            new Column("isfiscal", "Fiskal", Variant.BOOLEAN),
            new Column("rcvno", getResourcesBL("col.rcvno"), Variant.STRING),
            new Column("spaidno", getResourcesBL("col.spaidno"), Variant.SHORT),
            new Column("reftype", getResourcesBL("col.reftype"), Variant.STRING),
            new Column("reftypedesc", getResourcesBL("col.reftypedesc"), Variant.STRING),
            new Column("refno", getResourcesBL("col.refno"), Variant.STRING),
            new Column("refno2", getResourcesBL("col.refno"), Variant.STRING),
            new Column("crcid", getResourcesBL("col.crcid"), Variant.STRING),
            new Column("spaidamt", getResourcesBL("col.spaidamt"), Variant.BIGDECIMAL),
            new Column("spaiddiscexp", getResourcesBL("col.spaiddiscexp"), Variant.STRING),
            new Column("spaiddiscamt", getResourcesBL("col.spaiddiscamt"), Variant.BIGDECIMAL),
            new Column("netto", getResourcesBL("col.netto"), Variant.BIGDECIMAL),
            new Column("excrate", getResourcesBL("col.excrate"), Variant.BIGDECIMAL),
            new Column("fisrate", getResourcesBL("col.fisrate"), Variant.BIGDECIMAL),
            new Column("spaidnote", getResourcesBL("col.spaidnote"), Variant.STRING),
            new Column("deptid", getResourcesBL("col.deptid"), Variant.STRING),
            new Column("prjid", getResourcesBL("col.prjid"), Variant.STRING)
        };
        // Extra columns are appended before the scale step, so any BigDecimal columns among them
        // get their scale set too.
        cols = addAdditionalColumn(cols);
        BLUtil.setBigDecimalScale(cols);
        HashMap<String, com.borland.dx.dataset.Column> hm = JBSQL.ColumnsToHashMap(cols);
        // These three columns are marked as calculated, so their values come from calcFields.
        JBSQL.setCalc(hm.get("reftypedesc"));
        JBSQL.setCalc(hm.get("netto"));
        JBSQL.setCalc(hm.get("refno2"));
        hm.get("isfiscal").setWidth(6);
        createDataSet(cols);
        this.setOrderBy("rcvno, spaidno");
        // A failure to register a listener is only logged; the dataset still opens, but without
        // the hooks that failed.
        try {
            dataset.addCalcFieldsListener(this);
            dataset.addColumnChangeListener(this);
            dataset.addDataChangeListener(this);
        } catch (DataSetException ex) {
            logger.error("DataSet Exception", ex);
        } catch (TooManyListenersException ex) {
            logger.error("TooManyListenerException", ex);
        }
        dataset.open();
    }

    public BTable getMaster() {
        return master;
    }

    public void setMaster(BTable master) {
        this.master = master;
    }

    @Override
    public void calcFields(ReadRow readRow, DataRow dataRow, boolean bln) {
        dataRow.setString("refno2", fGetRefDP.getInstance().getLastDPID(
                readRow.getString("rcvno"), readRow.getString("reftype"),
                false, readRow.getString("refno"), "RCV"));
        dataRow.setString("reftypedesc", RefType.getInstance().getDesc(readRow.getString("reftype")));
        dataRow.setBigDecimal("netto", readRow.getBigDecimal("spaidamt").subtract(readRow.getBigDecimal("spaiddiscamt")));
    }

    @Override
    public void changed(DataSet dataSet, com.borland.dx.dataset.Column column, Variant variant) {
        // bypass is switched on by renumberDetail, so line renumbering neither derives values nor
        // records changes.
        if (data_change || bypass) {
            return;
        }

        data_change = true;
        try {
        String columnName = column.getColumnName();
        if (column.getColumnName().equalsIgnoreCase("spaiddiscexp")) {
            // The discount expression is applied to the current spaidamt; the new spaiddiscamt
            // raises no nested handling, because data_change is already true.
            getDataSet().setBigDecimal("spaiddiscamt", BHelp.EvalDiscExp(
                    getDataSet().getBigDecimal("spaidamt"),
                    getDataSet().getString("spaiddiscexp")));
            this.firePropertyChange("netto", null, dataset.getBigDecimal("netto"));
        } else if (column.getColumnName().equalsIgnoreCase("spaidamt")) {
            this.firePropertyChange("spaidamt", oldPaidAmt, dataset.getBigDecimal("spaidamt"));
            this.firePropertyChange("netto", null, dataset.getBigDecimal("netto"));
        } else if (column.getColumnName().equalsIgnoreCase("excrate")) {
            this.firePropertyChange("excrate", null, dataset.getBigDecimal("excrate"));
        } else if (column.getColumnName().equalsIgnoreCase("netto")) {
            this.firePropertyChange("netto", null, dataset.getBigDecimal("netto"));
        } else if ("isfiscal".equals(columnName)) {
            // Setting the flag takes the default currency's exchange rate; clearing it copies the
            // master's rate, but only when a master is set.
            boolean isFiscal = variant.getBoolean();
            if (isFiscal) {
                String crcIdDefa = Crc.getInstance().getCrcID_Default();
                dataSet.setBigDecimal("excrate",
                        Crc.getInstance().getExcRate(crcIdDefa));
            } else if (null != master) {
                dataSet.setBigDecimal("excrate",
                        master.getBigDecimal("excrate"));
            }
            
            this.firePropertyChange("isfiscal", null, isFiscal);
        }

        // Every column change that gets past the guard is recorded under "RCV:" plus the receipt
        // number, whichever column changed.
        ChangeTracker.getInstance().track("RCV:" + dataSet.getString("rcvno"),
                true, column.getColumnName());
        } finally {
            // Reset in finally so that an exception in a handler cannot leave later edits ignored.
            data_change = false;
        }
    }

    @Override
    public void validate(DataSet dataSet, com.borland.dx.dataset.Column column, Variant variant) throws
            Exception, DataSetException {
        if (bypass) {
            return;
        }

        String columnName = column.getColumnName();
        if (column.getColumnName().equalsIgnoreCase("spaidamt")) {
            oldPaidAmt = dataSet.getBigDecimal("spaidamt");
        }

        // For a DP reference with a reference number, a nonzero current amount bounds the new one:
        // a negative new value is rejected when the old one is greater (old -500, new -600 fails),
        // any other new value is rejected when it exceeds the old one (old 500, new 600 fails, 400
        // passes). An old amount of zero allows any value.
        if ((column.getColumnName().equalsIgnoreCase("spaidamt"))
                && (dataSet.getString("reftype").equalsIgnoreCase("DP"))
                && (dataSet.getString("refno").length() > 0)) {
            oldPaidAmt = dataSet.getBigDecimal("spaidamt");

            if (oldPaidAmt.compareTo(BigDecimal.ZERO) != 0) {
                if (variant.getBigDecimal().compareTo(BigDecimal.ZERO) < 0) {
                    if (oldPaidAmt.compareTo(variant.getBigDecimal()) > 0) {
                        throw new DataSetException(getResourcesBL("ex.dp"));
                    }
                } else {
                    if (oldPaidAmt.compareTo(variant.getBigDecimal()) < 0) {
                        throw new DataSetException(getResourcesBL("ex.dp"));
                    }
                }

            }
        } else if ("isfiscal".equals(columnName)) {
            // The fiscal flag may only be changed on rows whose reftype is "ACC".
            if (!dataSet.getString("reftype").equals("ACC")) {
                throw new DataSetException("Opsi fiskal hanya bisa digunakan untuk akun !");
            }

        }
    }

    @Override
    public void postRow(DataChangeEvent dce) throws Exception {
        if (getDataSet().isNull("reftype") || getDataSet().getString("reftype").length() <= 0) {
            getDataSet().emptyRow();
        }
    }

    @Override
    public void dataChanged(DataChangeEvent dce) {
    }

    /**
     * Renumbers from the current row to the end, then returns to the row that was current; the
     * rows before it keep their numbers.
     */
    public void renumberDetail() {
        int bookmark = dataset.getRow();
        int rowCount = dataset.getRowCount();

        // Both bypass and disabled events are restored in finally, even when a row write fails.
        setBypass(true);
        dataset.enableDataSetEvents(false);
        try {
            // Rows from the bookmark onward, the bookmarked row included, are set from their
            // position, so row i gets i + 1 (row 3 gets 4).
            for (int i = bookmark; i < rowCount; i++) {
                dataset.goToRow(i);                
                dataset.setShort("spaidno", (short) (i + 1));
            }
        } finally {
            dataset.goToRow(bookmark);
            dataset.enableDataSetEvents(true);
            setBypass(false);
        }
    }

    @Override
    public String getResourcesUI(String key) {
        // Each resource lookup is keyed by this class and uses the shared LocaleInstance.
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
