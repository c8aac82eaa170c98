/*
 * Builds the detail dataset of a consignment-in return on table cinretd, keyed by cinretno and
 * cinretdno and sorted the same way. It defines the columns, makes subtotaltax and subtotalbasic
 * calculated, hides subtotalbasic, and registers itself for calculated fields, column changes and
 * data changes before opening. Changes to the watched columns go to the inherited handler, rows
 * without an item are emptied on post, and calcFields derives the two calculated subtotals except
 * while saving.
 */
package com.galdenix.bee.konsinyasimasuk.bl;

import com.galdenix.bee.bl.BLUtil;
import com.galdenix.bee.bl.BTPDetail;
import com.galdenix.lib.BArrayString;
import com.galdenix.lib.dx.BDM;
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

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Detail rows of a consignment-in return (table cinretd), keyed by cinretno and cinretdno; each
 * row points back to its consignment-in line (consinno, consindno).
 */
public class CInRetD extends BTPDetail implements CalcFieldsListener, ColumnChangeListener, DataChangeListener {

    /**
     * Shared by all instances; also handed to the base class through setLogger.
     */
    private static Logger logger = LoggerFactory.getLogger(CInRetD.class);
    /**
     * The watched columns handed to handleColumnChanged on each edit.
     */
    private final BArrayString colwatch = new BArrayString(new String[]{"itemid", "qty", "unit",
        "listprice", "discexp", "discamt", "disc2amt", "taxid", "taxamt"});
    private final LocaleInstance l = LocaleInstance.getInstance();

    public CInRetD() {
        // Composite key: one return number plus a line number.
        super(BDM.getDefault(), "cinretd", "cinretno, cinretdno");
        Column[] cols = {
            new Column("cinretno", getResourcesBL("col.cinretno"), Variant.STRING),
            new Column("cinretdno", getResourcesBL("col.cinretdno"), Variant.SHORT),
            new Column("whid", getResourcesBL("col.whid"), Variant.STRING),
            new Column("itemid", getResourcesBL("col.itemid"), Variant.STRING),
            new Column("itemdesc", getResourcesBL("col.itemdesc"), Variant.STRING),
            new Column("pid", getResourcesBL("col.pid"), Variant.STRING),
            new Column("qty", getResourcesBL("col.qty"), Variant.BIGDECIMAL),
            new Column("unit", getResourcesBL("col.unit"), Variant.STRING),
            new Column("conv", getResourcesBL("col.conv"), Variant.BIGDECIMAL),
            new Column("qtyx", getResourcesBL("col.qtyx"), Variant.BIGDECIMAL),
            new Column("listprice", getResourcesBL("col.listprice"), Variant.BIGDECIMAL),
            new Column("baseprice", getResourcesBL("col.baseprice"), Variant.BIGDECIMAL),
            new Column("discexp", getResourcesBL("col.discexp"), Variant.STRING),
            new Column("discamt", getResourcesBL("col.discamt"), Variant.BIGDECIMAL),
            new Column("disc2amt", getResourcesBL("col.disc2amt"), Variant.BIGDECIMAL),
            new Column("taxid", getResourcesBL("col.taxid"), Variant.STRING),
            new Column("taxamt", getResourcesBL("col.taxamt"), Variant.BIGDECIMAL),
            new Column("subtotal", getResourcesBL("col.subtotal"), Variant.BIGDECIMAL),
            new Column("subtotaltax", getResourcesBL("col.subtotaltax"), Variant.BIGDECIMAL),
            new Column("cost", getResourcesBL("col.cost"), Variant.BIGDECIMAL),
            new Column("consinno", getResourcesBL("col.consinno"), Variant.STRING),
            new Column("consindno", getResourcesBL("col.consindno"), Variant.SHORT),
            new Column("deptid", getResourcesBL("col.deptid"), Variant.STRING),
            new Column("prjid", getResourcesBL("col.prjid"), Variant.STRING),
            new Column("cinretdnote", getResourcesBL("col.cinretdnote"), Variant.STRING),
            new Column("taxableamt", getResourcesBL("col.taxableamt"), Variant.BIGDECIMAL),
            new Column("totaltaxamt", getResourcesBL("col.totaltaxamt"), Variant.BIGDECIMAL),
            new Column("totaldiscamt", getResourcesBL("col.totaldiscamt"), Variant.BIGDECIMAL),
            new Column("totaldisc2amt", getResourcesBL("col.totaldisc2amt"), Variant.BIGDECIMAL),
            new Column("basesubtotal", getResourcesBL("col.basesubtotal"), Variant.BIGDECIMAL),
            new Column("basetotaltaxamt", getResourcesBL("col.basetotaltaxamt"), Variant.BIGDECIMAL),
            new Column("basftotaltaxamt", getResourcesBL("col.basftotaltaxamt"), Variant.BIGDECIMAL),
            new Column("subtotalbasic", getResourcesBL("col.subtotalbasic"), Variant.BIGDECIMAL)};
        BLUtil.setBigDecimalScale(cols);
        HashMap<String, Column> hm = JBSQL.ColumnsToHashMap(cols);
        // subtotaltax and subtotalbasic become calculated columns, filled by calcFields rather
        // than read from the table.
        JBSQL.setCalc(hm.get("subtotaltax"));
        JBSQL.setCalc(hm.get("subtotalbasic"));
        // Hides subtotalbasic only because it is the last entry of cols; a column appended after
        // it would be hidden instead.
        cols[cols.length - 1].setVisible(0);
        createDataSet(cols);
        setOrderBy("cinretno, cinretdno");
        // All three listeners are this object; a failure is logged and the dataset still opens.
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
        // Passes the class logger to the base class.
        setLogger(logger);
    }

    public void changed(DataSet dataSet, com.borland.dx.dataset.Column column, Variant variant) {
        if (bypass) {
            return;
        }
        handleColumnChanged(colwatch, dataSet, column, variant);
    }

    public void validate(DataSet dataSet, com.borland.dx.dataset.Column column, Variant variant) throws Exception, DataSetException {
        if (bypass) {
            return;
        }
        handleValidate(dataSet, column, variant);
    }

    /**
     * A row whose itemid is null or empty is emptied with emptyRow when posted; rows with an item
     * post unchanged.
     */
    public void postRow(DataChangeEvent event) throws Exception {
        if (getDataSet().isNull("itemid") || getDataSet().getString("itemid").length() <= 0) {
            getDataSet().emptyRow();
        }
    }

    /**
     * No action; present to satisfy DataChangeListener.
     */
    public void dataChanged(DataChangeEvent event) {
    }

    /**
     * Skipped while saving. subtotalbasic is qty × (listprice − discamt): qty 2, listprice 10000,
     * discamt 500 gives 19000. subtotaltax adds taxamt per unit before the multiply: baseprice
     * 10000, discamt 500, taxamt 950 gives 2 × 10450 = 20900.
     */
    public void calcFields(ReadRow readRow, DataRow dataRow, boolean force) {
        if (isSaving()) {
            return;
        }
        dataRow.setBigDecimal("subtotalbasic", readRow.getBigDecimal("qty").multiply(
                readRow.getBigDecimal("listprice").subtract(readRow.getBigDecimal("discamt"))));
        dataRow.setBigDecimal("subtotaltax", readRow.getBigDecimal("qty").multiply(
                readRow.getBigDecimal("baseprice").subtract(readRow.getBigDecimal("discamt"))
                .add(readRow.getBigDecimal("taxamt"))));
    }

    /**
     * Each getter passes this.getClass(), so the lookup uses this class's own resources.
     */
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
