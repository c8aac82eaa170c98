/*
 * Holds the payment detail lines of a receipt, keyed by rcvno and spaidno, in a dataset that is
 * sorted by spaidno and opened empty. Three listeners on that dataset drive the behaviour.
 * calcFields fills a reference-type description and a net amount. changed turns a discount
 * expression into a discount amount and announces netto and excrate changes to property listeners.
 * validate limits how a DP payment amount may change. postRow clears rows left without a reference
 * type, and renumberDetail rewrites spaidno after the rows shift.
 */
package com.galdenix.bee.bl;

import com.galdenix.bee.dl.DM;
import com.galdenix.lib.BHelp;
import com.galdenix.lib.dx.BTable;
import com.galdenix.lib.dx.Column;
import com.galdenix.lib.dx.JBSQL;
import com.galdenix.lib.i18n.LocaleInstance;
import com.galdenix.lib.i18n.ResourceGetter;
import com.borland.dx.dataset.CalcFieldsListener;
import com.borland.dx.dataset.ColumnChangeListener;
import com.borland.dx.dataset.DataChangeEvent;
import com.borland.dx.dataset.DataChangeListener;
import com.borland.dx.dataset.DataRow;
import com.borland.dx.dataset.DataSet;
import com.borland.dx.dataset.DataSetException;
import com.borland.dx.dataset.ReadRow;
import com.borland.dx.dataset.SortDescriptor;
import com.borland.dx.dataset.Variant;

import java.math.BigDecimal;
import java.util.HashMap;
import java.util.TooManyListenersException;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class SPaid extends BTable implements CalcFieldsListener,
        ColumnChangeListener, DataChangeListener, ResourceGetter {

    private static Logger logger = LoggerFactory.getLogger(SPaid.class);
    LocaleInstance l = LocaleInstance.getInstance();
    /**
     * Re-entry guard for changed: setting spaiddiscamt inside changed would call changed again
     * without it.
     */
    private boolean data_change;
    /**
     * First spaidamt value seen for a DP row. It lives as long as this object and is not reset per
     * row here.
     */
    private BigDecimal oldPaidAmt = BigDecimal.ZERO;

    public SPaid() {
        // The second argument names the table and the third its key columns, so a line is
        // identified by receipt number plus line number.
        super(DM.getDM(), "spaid", "rcvno,spaidno");
        Column[] cols = {
            new Column("rcvno", (String) getResourcesBL("col.rcvno"), Variant.STRING),
            new Column("spaidno", (String) getResourcesBL("col.spaidno"), Variant.SHORT),
            new Column("reftype", (String) getResourcesBL("col.reftype"), Variant.STRING),
            new Column("reftypedesc", (String) getResourcesBL("col.reftypedesc"), Variant.STRING),
            new Column("refno", (String) getResourcesBL("col.refno"), Variant.STRING),
            new Column("crcid", (String) getResourcesBL("col.crcid"), Variant.STRING),
            new Column("spaidamt", (String) getResourcesBL("col.spaidamt"), Variant.BIGDECIMAL),
            new Column("spaiddiscexp", (String) getResourcesBL("col.spaiddiscexp"), Variant.STRING),
            new Column("spaiddiscamt", (String) getResourcesBL("col.spaiddiscamt"), Variant.BIGDECIMAL),
            new Column("netto", (String) getResourcesBL("col.netto"), Variant.BIGDECIMAL),
            new Column("excrate", (String) getResourcesBL("col.excrate"), Variant.BIGDECIMAL),
            new Column("fisrate", (String) getResourcesBL("col.fisrate"), Variant.BIGDECIMAL),
            new Column("spaidnote", (String) getResourcesBL("col.spaidnote"), Variant.STRING),
            new Column("deptid", (String) getResourcesBL("col.deptid"), Variant.STRING),
            new Column("prjid", (String) getResourcesBL("col.prjid"), Variant.STRING)};

        HashMap hm = JBSQL.ColumnsToHashMap(cols);

        // reftypedesc and netto are marked calculated before createDataSet, so calcFields supplies
        // their values and they are not plain stored columns.
        JBSQL.setCalc((Column) hm.get("reftypedesc"));
        JBSQL.setCalc((Column) hm.get("netto"));
        createDataSet(cols);

        dataset.setSort(new SortDescriptor("", new String[]{"spaidno"}, new boolean[]{false}, true, false, null));

        // A failed listener registration is only logged, and the dataset still opens without that
        // behaviour.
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

    /**
     * Fills the two calculated columns from the stored ones: the description comes from the
     * RefType lookup, and netto is spaidamt minus spaiddiscamt, so 1000 with a discount of 50
     * gives 950.
     */
    public void calcFields(ReadRow readRow, DataRow dataRow, boolean isCalc) {
        dataRow.setString("reftypedesc", RefType.getInstance().getDesc(readRow.getString("reftype")));
        dataRow.setBigDecimal("netto", readRow.getBigDecimal("spaidamt").subtract(readRow.getBigDecimal("spaiddiscamt")));
    }

    public void changed(DataSet dataSet, com.borland.dx.dataset.Column colChanged, Variant newValue) {
        // Skips the handler while bypass is set, as renumberDetail does, or while this handler is
        // already running.
        if (data_change || bypass) {
            return;
        }

        data_change = true;

        // The discount expression is evaluated against the current spaidamt to get spaiddiscamt.
        // The changed discount alters netto, which is then announced with a null old value.
        if (colChanged.getColumnName().equalsIgnoreCase("spaiddiscexp")) {
            getDataSet().setBigDecimal("spaiddiscamt", BHelp.EvalDiscExp(
                    getDataSet().getBigDecimal("spaidamt"), getDataSet().getString("spaiddiscexp")));
            firePropertyChange("netto", null, dataset.getBigDecimal("netto"));
        } else if (colChanged.getColumnName().equalsIgnoreCase("spaidamt")) {
            firePropertyChange("netto", null, dataset.getBigDecimal("netto"));
        } else if (colChanged.getColumnName().equalsIgnoreCase("excrate")) {
            firePropertyChange("excrate", null, dataset.getBigDecimal("excrate"));
        } else if (colChanged.getColumnName().equalsIgnoreCase("netto")) {
            firePropertyChange("netto", null, dataset.getBigDecimal("netto"));
        }
        data_change = false;
    }

    /**
     * Only spaidamt on DP rows that carry a refno is checked, and a rejection throws a
     * DataSetException with the ex.dp message. Because oldPaidAmt is set only while it is zero,
     * all later values are compared with that first amount.
     */
    public void validate(DataSet dataSet, com.borland.dx.dataset.Column col, Variant newValue)
            throws Exception, DataSetException {
        if (bypass) {
            return;
        }

        if (col.getColumnName().equalsIgnoreCase("spaidamt")
                && dataSet.getString("reftype").equalsIgnoreCase("DP")
                && dataSet.getString("refno").length() > 0) {

            // The first value is only stored. After a first value of 100, an entry of 120 is
            // rejected and 80 is accepted.
            if (oldPaidAmt.compareTo(BigDecimal.ZERO) == 0) {
                oldPaidAmt = newValue.getBigDecimal();
            } else if (newValue.getBigDecimal().compareTo(BigDecimal.ZERO) < 0) {
                if (oldPaidAmt.compareTo(newValue.getBigDecimal()) > 0) {
                    throw new DataSetException(getResourcesBL("ex.dp"));
                }
            } else if (oldPaidAmt.compareTo(newValue.getBigDecimal()) < 0) {
                throw new DataSetException(getResourcesBL("ex.dp"));
            }
        }
    }

    @Override
    public void postRow(DataChangeEvent e) throws Exception {
        // A row posted without a reftype has its values cleared through emptyRow.
        if ((getDataSet().isNull("reftype")) || (getDataSet().getString("reftype").length() <= 0)) {
            getDataSet().emptyRow();
        }
    }

    public void dataChanged(DataChangeEvent e) {
    }

    /**
     * Runs with events off and bypass set. The cursor row and each row after it get their index
     * plus one. With the cursor at 2 of 5 rows, rows 2, 3 and 4 get 3, 4 and 5.
     */
    public void renumberDetail() {
        // The cursor position and row count are read before events are turned off, and the finally
        // block moves back to that row, so the cursor ends where it started even if a set fails.
        int row = dataset.getRow();
        int rowcount = dataset.getRowCount();
        setBypass(true);
        dataset.enableDataSetEvents(false);
        try {
            dataset.goToRow(row);
            // The cast to short limits line numbers to the short range.
            dataset.setShort("spaidno", (short) (row + 1));
            for (int i = row + 1; i < rowcount; i++) {
                dataset.goToRow(i);
                dataset.setShort("spaidno", (short) (i + 1));
            }
        } finally {
            dataset.goToRow(row);
            dataset.enableDataSetEvents(true);
            setBypass(false);
        }
    }

    @Override
    public String getResourcesUI(String key) {
        // Each resource getter looks up localized text by key for this class, one getter per
        // message group: UI, BL and Lib.
        return (String) l.getMessageUI(this.getClass(), key);
    }

    @Override
    public String getResourcesBL(String key) {
        return (String) l.getMessageBL(this.getClass(), key);
    }

    @Override
    public String getResourcesLib(String key) {
        return (String) l.getMessageLib(this.getClass(), key);
    }
}
