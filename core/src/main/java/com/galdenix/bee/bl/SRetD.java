/*
 * Defines the sales-return detail table, keyed on sretno plus sretdno, and opens its dataset with
 * this object registered as the calc-field, column-change and data-change listener. Each column
 * edit goes through validate and then changed. Both skip when bypass is set and otherwise hand off
 * to the inherited handlers, and changed also passes colwatch. calcFields works out subtotalbasic
 * and subtotaltax for each row unless a save is in progress. postRow empties any row that has no
 * item, and setWhID_All rewrites whid on every row with events switched off.
 */
package com.galdenix.bee.bl;

import com.galdenix.bee.dl.DM;
import com.galdenix.lib.BArrayString;
import com.galdenix.lib.dx.Column;
import com.galdenix.lib.dx.JBSQL;
import com.galdenix.lib.i18n.LocaleInstance;
import com.borland.dx.dataset.CalcFieldsListener;
import com.borland.dx.dataset.ColumnChangeListener;
import com.borland.dx.dataset.DataChangeEvent;
import com.borland.dx.dataset.DataChangeListener;
import com.borland.dx.dataset.DataRow;
import com.borland.dx.dataset.DataSet;
import com.borland.dx.dataset.DataSetException;
import com.borland.dx.dataset.ReadRow;
import com.borland.dx.dataset.Variant;

import java.util.HashMap;
import java.util.TooManyListenersException;

import org.slf4j.LoggerFactory;

/**
 * <p>Description: SRetD adalah tabel detil retur penjualan, mengandung
 * multiple item</p>
 *
 * <p>PK: SRetNo + SRetDNo</p>
 */
public class SRetD extends BTSDetail implements CalcFieldsListener,
        ColumnChangeListener,
        DataChangeListener {

    private static org.slf4j.Logger logger = LoggerFactory.getLogger(SRetD.class);
    /**
     * Only these columns are passed to handleColumnChanged as the watch list.
     */
    String[] _colwatch = {
        "itemid", "qty", "unit", "listprice",
        "discexp", "discamt", "disc2amt", "taxid", "taxamt"
    };
    /**
     * Field initializers run in declaration order, so _colwatch must stay declared above this line
     * or it would still be null here.
     */
    BArrayString colwatch = new BArrayString(_colwatch);
    LocaleInstance l = LocaleInstance.getInstance();

    public SRetD() {
        // The composite key ties each detail row to its header through sretno, and sretdno numbers
        // the lines within that return.
        super(DM.getDM(), "sretd", "sretno, sretdno");
        Column[] sretcol = new Column[]{
            new Column("sretno", getResourcesBL("col.sretno"), Variant.STRING),
            new Column("sretdno", getResourcesBL("col.sretdno"), Variant.SHORT),
            new Column("whid", getResourcesBL("col.whid"), Variant.STRING),
            new Column("itemid", getResourcesBL("col.itemid"), Variant.STRING),
            new Column("itemdesc", getResourcesBL("col.itemdesc"), Variant.STRING),
            new Column("pid", getResourcesBL("col.pid"), Variant.STRING),
            new Column("qty", getResourcesBL("col.qty"), Variant.BIGDECIMAL),
            new Column("unit", getResourcesBL("col.unit"), Variant.STRING),
            new Column("conv", getResourcesBL("col.conv"), Variant.BIGDECIMAL),
            new Column("qtyx", getResourcesBL("col.qtyx"), Variant.BIGDECIMAL),
            new Column("cost", getResourcesBL("col.cost"), Variant.BIGDECIMAL),
            new Column("listprice", getResourcesBL("col.listprice"),
            Variant.BIGDECIMAL),
            new Column("baseprice", getResourcesBL("col.baseprice"),
            Variant.BIGDECIMAL),
            new Column("discexp", getResourcesBL("col.discexp"), Variant.STRING),
            new Column("discamt", getResourcesBL("col.discamt"), Variant.BIGDECIMAL),
            new Column("disc2amt", getResourcesBL("col.disc2amt"), Variant.BIGDECIMAL),
            new Column("taxid", getResourcesBL("col.taxid"), Variant.STRING),
            new Column("taxamt", getResourcesBL("col.taxamt"), Variant.BIGDECIMAL),
            new Column("subtotal", getResourcesBL("col.subtotal"), Variant.BIGDECIMAL),
            new Column("subtotaltax", getResourcesBL("col.subtotaltax"),
            Variant.BIGDECIMAL),
            new Column("delino", getResourcesBL("col.delino"), Variant.STRING),
            new Column("deptid", getResourcesBL("col.deptid"), Variant.STRING),
            new Column("prjid", getResourcesBL("col.prjid"), Variant.STRING),
            new Column("saleno", getResourcesBL("col.saleno"), Variant.STRING),
            new Column("sretdnote", getResourcesBL("col.sretdnote"),
            Variant.STRING),
            new Column("saledno", getResourcesBL("col.saledno"),
            Variant.SHORT),
            new Column("delidno", getResourcesBL("col.delidno"),
            Variant.SHORT),
            new Column("subtotalbasic", getResourcesBL("col.subtotalbasic"),
            Variant.BIGDECIMAL),
            new Column("prcvno", getResourcesBL("col.prcvno"), Variant.STRING),
            new Column("taxableamt", "taxableamt", Variant.BIGDECIMAL),
            new Column("totaltaxamt", "totaltaxamt", Variant.BIGDECIMAL),
            new Column("totaldiscamt", "totaldiscamt", Variant.BIGDECIMAL),
            new Column("totaldisc2amt", "totaldisc2amt", Variant.BIGDECIMAL),
            new Column("basesubtotal", "basesubtotal", Variant.BIGDECIMAL),
            new Column("basetotaltaxamt", "basetotaltaxamt", Variant.BIGDECIMAL),
            new Column("basftotaltaxamt", "basftotaltaxamt", Variant.BIGDECIMAL),
        };
        // All three BLUtil and JBSQL steps change the same Column objects in place, so they must
        // run before createDataSet receives the array.
        BLUtil.setDataPreferredOrdinal(sretcol);
        BLUtil.setBigDecimalScale(sretcol);
        HashMap hm = com.galdenix.lib.dx.JBSQL.ColumnsToHashMap(sretcol);
        // Both columns are marked calculated, so their values come from calcFields on each row and
        // not from stored data.
        JBSQL.setCalc((Column) hm.get("subtotaltax"));
        JBSQL.setCalc((Column) hm.get("subtotalbasic"));
        // This hides whichever column is last in the array, currently basftotaltaxamt. Appending a
        // column changes which one is hidden.
        sretcol[sretcol.length - 1].setVisible(0);
        ((Column) hm.get("prcvno")).setVisible(0);

        createDataSet(sretcol);
        // Sorting on both key columns lists the lines of each return together, in sretdno order.
        setOrderBy("SRetNo, SRetDNo");
        // If registering a listener fails, the error is only logged and the dataset still opens,
        // so calcFields, changed, validate and postRow would then never run.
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
        // The logger is passed to the inherited code only after the dataset has been created and
        // opened.
        setLogger(logger);
    }

    /**
     * Sets whid on every detail row with dataset events off, so changed and validate do not fire
     * for each row. The finally block turns events back on and returns to the starting row even if
     * a set fails.
     */
    public void setWhID_All(String whid) {
        // The current row index is saved before the loop moves the cursor through every row, so
        // the caller's position can be restored afterwards.
        int bookmark = getDataSet().getRow();
        getDataSet().enableDataSetEvents(false);
        try {
            // The row count is read again on each pass, but the loop only sets values and never
            // adds or removes rows. For example, with 3 rows it visits rows 0, 1 and 2.
            for (int i = 0; i < getDataSet().getRowCount(); i++) {
                getDataSet().goToRow(i);
                getDataSet().setString("whid", whid);
            }
        } finally {
            getDataSet().enableDataSetEvents(true);
            getDataSet().goToRow(bookmark);
        }
    }

    /**
     * Skipped during a save. discamt and taxamt are treated as per-unit amounts, since both are
     * multiplied by qty.
     */
    public void calcFields(ReadRow readRow, DataRow row, boolean b) {
        if (isSaving()) {
            return;
        }

        // Example: qty 2, listprice 100 and discamt 10 give subtotalbasic = 2 × (100 − 10) = 180.
        row.setBigDecimal("subtotalbasic", readRow.getBigDecimal("qty").
                          multiply(readRow.getBigDecimal("listprice").
                                   subtract(readRow.getBigDecimal("discamt"))));
        // Example: qty 2, baseprice 90, discamt 10 and taxamt 8 give subtotaltax = 2 × (90 − 10 +
        // 8) = 176.
        row.setBigDecimal("subtotaltax", readRow.getBigDecimal("qty").
                          multiply(readRow.getBigDecimal("baseprice").
                                   subtract(readRow.getBigDecimal("discamt")).
                                   add(readRow.getBigDecimal("taxamt"))));

    }

    public void changed(DataSet dataSet, com.borland.dx.dataset.Column column, Variant variant) {
        if (bypass) {
            return;
        }
        // The boolean that handleColumnChanged returns is ignored here, so no extra property event
        // is fired for detail columns.
        handleColumnChanged(colwatch, dataSet, column, variant);
    }

    public void validate(DataSet dataSet, com.borland.dx.dataset.Column column, Variant variant) throws
            Exception, DataSetException {
        if (bypass) {
            return;
        }
        // The result of handleValidate is discarded. Only an exception thrown from inside it
        // rejects the new value.
        handleValidate(dataSet, column, variant);
    }

    /**
     * Called when a row is posted. A null itemid and an empty itemid are treated the same.
     */
    public void postRow(DataChangeEvent event) throws Exception {
        // rows without an item are discarded
        if (getDataSet().isNull("itemid")
            || getDataSet().getString("itemid").length() <=0)
            getDataSet().emptyRow();
    }

    /**
     * This method is required by DataChangeListener but does nothing. Of this listener's methods,
     * only postRow does any work for the table.
     */
    @Override
    public void dataChanged(DataChangeEvent event) {
    }

    /**
     * Each of the three resource getters looks up messages by getClass(), so a subclass resolves
     * keys against its own runtime class.
     */
    public String getResourcesUI(String key) {
        return l.getMessageUI(getClass(), key);
    }

    public String getResourcesBL(String key) {
        return l.getMessageBL(getClass(), key);
    }

    public String getResourcesLib(String key) {
        return l.getMessageLib(getClass(), key);
    }
}
