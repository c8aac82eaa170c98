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
    BArrayString colwatch = new BArrayString(_colwatch);
    LocaleInstance l = LocaleInstance.getInstance();

    public SRetD() {
        super(DM.getDM(), "sretd", "sretno, sretdno");
        Column[] sretcol = new Column[]{
            new Column("sretno", getResourcesBL("col.sretno"), 16),
            new Column("sretdno", getResourcesBL("col.sretdno"), 3),
            new Column("whid", getResourcesBL("col.whid"), 16),
            new Column("itemid", getResourcesBL("col.itemid"), 16),
            new Column("itemdesc", getResourcesBL("col.itemdesc"), 16),
            new Column("pid", getResourcesBL("col.pid"), 16),
            new Column("qty", getResourcesBL("col.qty"), 10),
            new Column("unit", getResourcesBL("col.unit"), 16),
            new Column("conv", getResourcesBL("col.conv"), 10),
            new Column("qtyx", getResourcesBL("col.qtyx"), 10),
            new Column("cost", getResourcesBL("col.cost"), 10),
            new Column("listprice", getResourcesBL("col.listprice"),
            10),
            new Column("baseprice", getResourcesBL("col.baseprice"),
            10),
            new Column("discexp", getResourcesBL("col.discexp"), 16),
            new Column("discamt", getResourcesBL("col.discamt"), 10),
            new Column("disc2amt", getResourcesBL("col.disc2amt"), 10),
            new Column("taxid", getResourcesBL("col.taxid"), 16),
            new Column("taxamt", getResourcesBL("col.taxamt"), 10),
            new Column("subtotal", getResourcesBL("col.subtotal"), 10),
            new Column("subtotaltax", getResourcesBL("col.subtotaltax"),
            10),
            new Column("delino", getResourcesBL("col.delino"), 16),
            new Column("deptid", getResourcesBL("col.deptid"), 16),
            new Column("prjid", getResourcesBL("col.prjid"), 16),
            new Column("saleno", getResourcesBL("col.saleno"), 16),
            new Column("sretdnote", getResourcesBL("col.sretdnote"),
            16),
            new Column("saledno", getResourcesBL("col.saledno"),
            3),
            new Column("delidno", getResourcesBL("col.delidno"),
            3),
            new Column("subtotalbasic", getResourcesBL("col.subtotalbasic"),
            10),
            new Column("prcvno", getResourcesBL("col.prcvno"), 16),
            new Column("taxableamt", "taxableamt", 10),
            new Column("totaltaxamt", "totaltaxamt", 10),
            new Column("totaldiscamt", "totaldiscamt", 10),
            new Column("totaldisc2amt", "totaldisc2amt", 10),
            new Column("basesubtotal", "basesubtotal", 10),
            new Column("basetotaltaxamt", "basetotaltaxamt", 10),
            new Column("basftotaltaxamt", "basftotaltaxamt", 10),
        };
        BLUtil.setDataPreferredOrdinal(sretcol);
        BLUtil.setBigDecimalScale(sretcol);
        HashMap hm = com.galdenix.lib.dx.JBSQL.ColumnsToHashMap(sretcol);
        JBSQL.setCalc((Column) hm.get("subtotaltax"));
        JBSQL.setCalc((Column) hm.get("subtotalbasic"));
        // This hides whichever column is last in the array, currently basftotaltaxamt. Appending a
        // column changes which one is hidden.
        sretcol[sretcol.length - 1].setVisible(0);
        ((Column) hm.get("prcvno")).setVisible(0);

        createDataSet(sretcol);
        setOrderBy("SRetNo, SRetDNo");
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
        setLogger(logger);
    }

    /**
     * Sets whid on every detail row with dataset events off, so changed and validate do not fire
     * for each row. The finally block turns events back on and returns to the starting row even if
     * a set fails.
     */
    public void setWhID_All(String whid) {
        int bookmark = getDataSet().getRow();
        getDataSet().enableDataSetEvents(false);
        try {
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
        handleColumnChanged(colwatch, dataSet, column, variant);
    }

    public void validate(DataSet dataSet, com.borland.dx.dataset.Column column, Variant variant) throws
            Exception, DataSetException {
        if (bypass) {
            return;
        }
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

    @Override
    public void dataChanged(DataChangeEvent event) {
    }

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
