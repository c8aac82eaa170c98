/*
 * Backs the item lines of a sale as a dataset keyed by saleno and saledno. The constructor
 * declares the columns and marks subtotaltax, subtotalbasic and pricelist as calculated. It
 * registers this object as calc, column-change and data-change listener, then opens the dataset.
 * Edits to the watched columns go to handleColumnChanged and handleValidate unless the bypass flag
 * is set, and calcFields derives the three calculated values for each row. Rows posted without an
 * itemid are blanked, and setWhID_All rewrites the warehouse of every row with events and bypass
 * switched off.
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

import java.math.BigDecimal;
import java.sql.Date;
import java.util.HashMap;
import java.util.TooManyListenersException;

import org.slf4j.LoggerFactory;

public class SaleD extends BTSDetail implements CalcFieldsListener,
        ColumnChangeListener, DataChangeListener {

    private static org.slf4j.Logger logger = LoggerFactory.getLogger(SaleD.class);
    /**
     * Columns whose edits reach handleColumnChanged and handleValidate; a change to any other
     * column reaches neither handler.
     */
    String[] _colwatch = {"itemid", "qty", "unit",
        "listprice", "discexp", "disc2amt",
        "taxid", "totaltaxamt", "subtotal"};
    /**
     * The same names in the BArrayString form that changed passes on to handleColumnChanged.
     */
    BArrayString colwatch = new BArrayString(_colwatch);
    LocaleInstance l = LocaleInstance.getInstance();
    Date saledate;

    public SaleD() {
        super(DM.getInstance(), "saled", "saleno, saledno");
        Column columns[] = new Column[]{
            new Column("saleno", getResourcesBL("col.saleno"), Variant.STRING),
            new Column("saledno", getResourcesBL("col.saledno"), Variant.SHORT),
            new Column("whid", getResourcesBL("col.whid"), Variant.STRING),
            new Column("itemid", getResourcesBL("col.itemid"), Variant.STRING),
            new Column("itemdesc", getResourcesBL("col.itemdesc"), Variant.STRING),
            new Column("pid", getResourcesBL("col.pid"), Variant.STRING),
            new Column("qty", getResourcesBL("col.qty"), Variant.BIGDECIMAL),
            new Column("unit", getResourcesBL("col.unit"), Variant.STRING),
            new Column("listprice", getResourcesBL("col.listprice"), Variant.BIGDECIMAL),
            new Column("pricelist", getResourcesBL("col.pricelist"), Variant.BIGDECIMAL),
            new Column("baseprice", getResourcesBL("col.baseprice"), Variant.BIGDECIMAL),
            new Column("conv", getResourcesBL("col.conv"), Variant.BIGDECIMAL),
            new Column("qtyx", getResourcesBL("col.qtyx"), Variant.BIGDECIMAL),
            new Column("cost", getResourcesBL("col.cost"), Variant.BIGDECIMAL),
            new Column("discexp", getResourcesBL("col.discexp"), Variant.STRING),
            new Column("discamt", getResourcesBL("col.discamt"), Variant.BIGDECIMAL),
            new Column("disc2amt", getResourcesBL("col.disc2amt"), Variant.BIGDECIMAL),
            new Column("taxid", getResourcesBL("col.taxid"), Variant.STRING),
            new Column("taxamt", getResourcesBL("col.taxamt"), Variant.BIGDECIMAL),
            new Column("srepid", getResourcesBL("col.srepid"), Variant.STRING),
            new Column("isbonus", getResourcesBL("col.isbonus"), Variant.BOOLEAN),
            new Column("ischprice", getResourcesBL("col.ischprice"), Variant.BOOLEAN),
            new Column("expdate", getResourcesBL("col.expdate"), Variant.DATE),
            new Column("subtotal", getResourcesBL("col.subtotal"), Variant.BIGDECIMAL),
            new Column("subtotaltax", getResourcesBL("col.subtotaltax"), Variant.BIGDECIMAL),
            new Column("sono", getResourcesBL("col.sono"), Variant.STRING),
            new Column("deono", getResourcesBL("col.deono"), Variant.STRING),
            new Column("delino", getResourcesBL("col.delino"), Variant.STRING),
            new Column("deptid", getResourcesBL("col.deptid"), Variant.STRING),
            new Column("prjid", getResourcesBL("col.prjid"), Variant.STRING),
            new Column("sodno", getResourcesBL("col.sodno"), Variant.SHORT),
            new Column("deodno", getResourcesBL("col.deodno"), Variant.SHORT),
            new Column("delidno", getResourcesBL("col.delidno"), Variant.SHORT),
            new Column("consdno", getResourcesBL("col.consdno"), Variant.SHORT),
            new Column("consno", getResourcesBL("col.consno"), Variant.STRING),
            new Column("salednote", getResourcesBL("col.salednote"), Variant.STRING),
            new Column("subtotalbasic", getResourcesBL("col.subtotalbasic"), Variant.BIGDECIMAL),
            new Column("taxableamt", "taxableamt", Variant.BIGDECIMAL),
            new Column("totaltaxamt", "totaltaxamt", Variant.BIGDECIMAL),
            new Column("totaldiscamt", "totaldiscamt", Variant.BIGDECIMAL),
            new Column("totaldisc2amt", "totaldisc2amt", Variant.BIGDECIMAL),
            new Column("basesubtotal", "basesubtotal", Variant.BIGDECIMAL),
            new Column("basetotaltaxamt", "basetotaltaxamt", Variant.BIGDECIMAL),
            new Column("basftotaltaxamt", "basftotaltaxamt", Variant.BIGDECIMAL)
        };
        BLUtil.setBigDecimalScale(columns);
        BLUtil.setDataPreferredOrdinal(columns);
        HashMap hmc = JBSQL.ColumnsToHashMap(columns);
        // These three are filled for each row by calcFields rather than edited; they are marked
        // here, before createDataSet receives the array.
        JBSQL.setCalc((Column) hmc.get("subtotaltax"));
        JBSQL.setCalc((Column) hmc.get("subtotalbasic"));
        JBSQL.setCalc((Column) hmc.get("pricelist"));
        createDataSet(columns);
        setOrderBy("saleno, saledno");
        // A failed listener registration is only logged; the dataset is still opened, so the
        // object then runs without the missing callbacks.
        try {
            dataset.addCalcFieldsListener(this);
            // Listeners are attached per column rather than to the whole dataset, which limits
            // change and validate callbacks to the names in _colwatch.
            for (int i = 0; i < _colwatch.length; i++) {
                dataset.getColumn(_colwatch[i]).addColumnChangeListener(this);
            }
            dataset.addDataChangeListener(this);
        } catch (DataSetException ex) {
            logger.error("DataSet Exception", ex);
        } catch (TooManyListenersException ex) {
            logger.error("TooManyListenerException", ex);
        }
        dataset.open();
        setLogger(logger);
        setFindCols(new String[]{"saledno", "itemid"});
    }

    public void setSaleDate(Date saledate) {
        this.saledate = saledate;
    }

    /**
     * Takes no argument and only calls triggerItemChanged, so any pid must already be in place
     * where that method reads it.
     */
    public void setPid() {
        triggerItemChanged();    
    }
    
    /**
     * Writes whid into every row. The bypass flag keeps changed and validate from reacting to
     * these writes, and dataset events are off during the loop. The finally block restores both
     * and returns to the row that was current, even if a write throws.
     */
    public void setWhID_All(String whid) {
        setBypass(true);
        int bookmark = getDataSet().getRow();
        dataset.enableDataSetEvents(false);
        try {
            for (int i = 0; i < getDataSet().getRowCount(); i++) {
                getDataSet().goToRow(i);
                getDataSet().setString("whid", whid);
            }
        } finally {
            dataset.enableDataSetEvents(true);
            getDataSet().goToRow(bookmark);
            setBypass(false);
        }
    }

    @Override
    public void changed(DataSet dataSet, com.borland.dx.dataset.Column column, Variant variant) {
        // While bypass is set, as during setWhID_All, a column change does not reach
        // handleColumnChanged.
        if (bypass) {
            return;
        }
        handleColumnChanged(colwatch, dataSet, column, variant);
    }

    @Override
    public void validate(DataSet dataSet, com.borland.dx.dataset.Column c, Variant var) throws Exception,
            DataSetException {
        // With bypass set, handleValidate is not called, so the new value is accepted without its
        // checks.
        if (bypass) {
            return;
        }
        handleValidate(dataSet, c, var);
    }

    @Override
    public void postRow(DataChangeEvent dce) throws Exception {
        // A row posted with a null or empty itemid is emptied instead of being kept as a blank
        // line; isNull alone would not catch an empty string, hence both tests.
        if (getDataSet().isNull("itemid") || getDataSet().getString("itemid").length() == 0) {
            getDataSet().emptyRow();
        }
    }

    @Override
    public void dataChanged(DataChangeEvent dce) {
    }

    @Override
    public void calcFields(ReadRow readRow, DataRow dataRow, boolean isCascade) {
        // While saving, the calculated columns are left as they are.
        if (isSaving()) {
            return;
        }
        // subtotalbasic is qty times listprice less totaldiscamt, e.g. qty 2, listprice 10,
        // totaldiscamt 1 gives 2 × 9 = 18.
        dataRow.setBigDecimal("subtotalbasic", readRow.getBigDecimal("qty").multiply(readRow.getBigDecimal("listprice").subtract(readRow.getBigDecimal("totaldiscamt"))));
        // subtotaltax adds the row's totaltaxamt to its subtotal, e.g. 18 + 1.8 = 19.8.
        dataRow.setBigDecimal("subtotaltax", readRow.getBigDecimal("subtotal").add(readRow.getBigDecimal("totaltaxamt")));
        BigDecimal priceListing = readRow.getBigDecimal("listprice");
        // When prices are not tax-inclusive, tc adds the tax for the row's taxid to listprice;
        // otherwise pricelist is listprice unchanged.
        if (!isTaxInc()) {
            priceListing = tc.getPriceWithTax(priceListing, readRow.getString("taxid"));
        }
        dataRow.setBigDecimal("pricelist", priceListing);
    }

    @Override
    public String getResourcesUI(String s) {
        // Each lookup passes this class, so message keys are resolved for SaleD specifically.
        return l.getMessageUI(getClass(), s);
    }

    @Override
    public String getResourcesBL(String s) {
        return l.getMessageBL(getClass(), s);
    }

    @Override
    public String getResourcesLib(String s) {
        return l.getMessageLib(getClass(), s);
    }
}
