/*
 * Holds the lines of one payment in table ppaid, keyed by payno and ppaidno. Each line points at a
 * reference by type and number and has an amount, a discount expression and a discount amount.
 * calcFields derives reftypedesc and netto for each row. changed turns an edited discount
 * expression into ppaiddiscamt and announces netto to property listeners. validate limits how
 * ppaidamt may change on a DP line that has a refno, postRow hands a line without a reftype to
 * emptyRow, and renumberDetail rewrites ppaidno with both listeners held off.
 */
package com.galdenix.bee.bl;

import com.galdenix.bee.dl.DM;
import com.galdenix.lib.BArrayString;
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

import org.slf4j.LoggerFactory;

public class PPaid extends BTable implements CalcFieldsListener, ColumnChangeListener,
        DataChangeListener, ResourceGetter {

    private static org.slf4j.Logger logger = LoggerFactory.getLogger(PPaid.class);
    LocaleInstance l = LocaleInstance.getInstance();
    /**
     * Reentry guard for changed: the ppaiddiscamt write inside changed fires changed again, and
     * this flag makes that inner call return at once.
     */
    private boolean data_change;
    /**
     * Columns whose change makes changed announce a new netto. ppaiddiscexp is caught by the
     * earlier branch before this list is checked.
     */
    String[] _colwatch = {"ppaiddiscexp", "ppaidamt", "ppaiddiscamt"};
    BArrayString colwatch = new BArrayString(_colwatch);
    Purc purc = new Purc();
    PRet pret = new PRet();
    /**
     * Baseline for validate. It stays zero until the first ppaidamt seen on a DP line with a
     * refno, and only validate sets it, for the life of this object.
     */
    private BigDecimal oldPaidAmt = BigDecimal.ZERO;

    public PPaid() {
        super(DM.getDM(), "ppaid", "payno,ppaidno");
        Column[] cols = new Column[]{
            new Column("payno", getResourcesBL("col.payno"), Variant.STRING),
            new Column("ppaidno", getResourcesBL("col.ppaidno"), Variant.SHORT),
            new Column("reftype", getResourcesBL("col.reftype"), Variant.STRING),
            new Column("reftypedesc", getResourcesBL("col.reftypedesc"), Variant.STRING),
            new Column("refno", getResourcesBL("col.refno"), Variant.STRING),
            new Column("crcid", getResourcesBL("col.crcid"), Variant.STRING),
            new Column("ppaidamt", getResourcesBL("col.ppaidamt"), Variant.BIGDECIMAL),
            new Column("ppaiddiscexp", getResourcesBL("col.ppaiddiscexp"), Variant.STRING),
            new Column("ppaiddiscamt", getResourcesBL("col.ppaiddiscamt"), Variant.BIGDECIMAL),
            new Column("netto", getResourcesBL("col.netto"), Variant.BIGDECIMAL),
            new Column("excrate", getResourcesBL("col.excrate"), Variant.BIGDECIMAL),
            new Column("fisrate", getResourcesBL("col.fisrate"), Variant.BIGDECIMAL),
            new Column("ppaidnote", getResourcesBL("col.ppaidnote"), Variant.STRING),
            new Column("deptid", getResourcesBL("col.deptid"), Variant.STRING),
            new Column("prjid", getResourcesBL("col.prjid"), Variant.STRING)
        };
        HashMap hm = JBSQL.ColumnsToHashMap(cols);
        JBSQL.setCalc((Column) hm.get("reftypedesc"));
        JBSQL.setCalc((Column) hm.get("netto"));

        createDataSet(cols);
        // Rows are kept sorted ascending by ppaidno, the number that renumberDetail rewrites.
        dataset.setSort(new SortDescriptor("",
                new String[]{"ppaidno"},
                new boolean[]{false},
                true, false, null));
        // A failed registration is only logged; the data set still opens, but without calc and
        // change handling.
        try {
            dataset.addCalcFieldsListener(this);
            dataset.addColumnChangeListener(this);
            dataset.addDataChangeListener(this);
        } catch (DataSetException ex) {
            logger.error("DataSet Exception", ex);
        } catch (TooManyListenersException ex) {
            logger.error("TooManyListenerException", ex);
        }
        this.setOrderBy("payno,ppaidno");
        dataset.open();
    }

    public void calcFields(ReadRow changedRow, DataRow calcRow, boolean isPosted) {
        calcRow.setString("reftypedesc", RefType.getInstance().getDesc(changedRow.getString("reftype")));
        // netto is ppaidamt less ppaiddiscamt, e.g. 100 - 15 = 85.
        calcRow.setBigDecimal("netto", changedRow.getBigDecimal("ppaidamt").subtract(changedRow.getBigDecimal("ppaiddiscamt")));
    }

    public void changed(DataSet dataSet, com.borland.dx.dataset.Column column, Variant variant) {
        // bypass is raised by renumberDetail through setBypass, so the rows it renumbers cause no
        // discount recalculation and no property events.
        if (data_change || bypass) {
            return;
        }
        data_change = true;
        if (column.getColumnName().equalsIgnoreCase("ppaiddiscexp")) {
            // The discount amount is evaluated from the current ppaidamt and the edited
            // expression. A later change to ppaidamt alone does not re-evaluate the expression; it
            // only announces netto.
            getDataSet().setBigDecimal("ppaiddiscamt", BHelp.EvalDiscExp(getDataSet().getBigDecimal("ppaidamt"), getDataSet().getString("ppaiddiscexp")));
            firePropertyChange("netto", null, dataset.getBigDecimal("netto"));
        } else if (colwatch.isExist(column.getServerColumnName())) {
            firePropertyChange("netto", null, dataset.getBigDecimal("netto"));
        } else if (column.getColumnName().equalsIgnoreCase("excrate")) {
            firePropertyChange("excrate", null, dataset.getBigDecimal("excrate"));
        }

        data_change = false;
    }

    public void validate(DataSet dataSet, com.borland.dx.dataset.Column column, Variant variant) throws Exception, DataSetException {
        if (bypass) {
            return;
        }
        // The first value seen only becomes the baseline and is not checked. With a baseline of
        // 100, a new 150 is rejected, 80 passes and -30 is rejected because 100 is greater. With a
        // baseline of -50, -80 and +30 are rejected and -30 passes.
        if (column.getColumnName().equalsIgnoreCase("ppaidamt")) {
            if (dataSet.getString("reftype").equalsIgnoreCase("DP") && dataSet.getString("refno").length() > 0) {
                if (oldPaidAmt.compareTo(BigDecimal.ZERO) == 0) {
                    oldPaidAmt = variant.getBigDecimal();
                } else if (variant.getBigDecimal().compareTo(BigDecimal.ZERO) < 0) {
                    if (oldPaidAmt.compareTo(variant.getBigDecimal()) > 0) {
                        throw new DataSetException(getResourcesBL("ex.dp"));
                    }
                } else {
                    if (oldPaidAmt.compareTo(variant.getBigDecimal()) < 0) {
                        throw new DataSetException(getResourcesBL("ex.dp"));
                    }
                }
            }
        }
    }

    public void postRow(DataChangeEvent e) throws Exception {
        // A reftype that is null or an empty string counts as missing, and such a line is handed
        // to emptyRow when it is posted.
        if (getDataSet().isNull("reftype") || getDataSet().getString("reftype").length() <= 0) {
            getDataSet().emptyRow();
        }
    }

    public void dataChanged(DataChangeEvent e) {

    }

    /**
     * Renumbers around the current row: the row before it gets its ppaidno raised by one, each
     * later row at index i gets i + 1, and the current row keeps its number. With four rows and
     * the cursor on index 1, index 0 goes up by one and indexes 2 and 3 get 3 and 4.
     */
    public void renumberDetail() {
        int bookmark = dataset.getRow();
        int rowCount = dataset.getRowCount();
        // With bypass on and events off, the writes below reach neither changed nor validate. The
        // finally block restores both, along with the cursor.
        setBypass(true);
        dataset.enableDataSetEvents(false);
        try {
            if (bookmark > 0) {
                dataset.goToRow(bookmark - 1);
                dataset.setShort("ppaidno", (short) (dataset.getShort("ppaidno") + 1));
            }
            for (int i = bookmark + 1; i < rowCount; i++) {
                dataset.goToRow(i);
                dataset.setShort("ppaidno", (short) (i + 1));
            }
        } finally {
            dataset.goToRow(bookmark);
            dataset.enableDataSetEvents(true);
            setBypass(false);
        }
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
