/*
 * Detail lines of a rental return (table returd, key returno, returdno); each line points back to
 * its rental line through rentno and rentdno. Rows without an item are discarded on post. A line is
 * a sales line (BTSDetail) priced for its days as its rental line (TransactionCalculatorRent: qty
 * times qtyday, the days the import takes from the rental line).
 */
package com.galdenix.bee.pluginpersewaan.bl;

import com.galdenix.bee.bl.BTSDetail;
import com.galdenix.lib.BArrayString;
import com.galdenix.lib.dx.BDM;
import com.galdenix.lib.dx.JBSQL;
import com.borland.dx.dataset.Column;
import com.borland.dx.dataset.ColumnChangeListener;
import com.borland.dx.dataset.DataChangeEvent;
import com.borland.dx.dataset.DataChangeListener;
import com.borland.dx.dataset.DataSet;
import com.borland.dx.dataset.DataSetException;
import com.borland.dx.dataset.Variant;

import java.math.BigDecimal;
import java.util.TooManyListenersException;

/**
 * Return detail that otherwise behaves as a sales line. Column changes and validation go to the
 * BTSDetail handlers, and rows without an item are cleared on post. The three calc steps of the
 * line are overridden to use the rental calculator instead of the sales one, taking the master's
 * rates from rateGetter.
 */
public class ReturD extends BTSDetail implements ColumnChangeListener, DataChangeListener {

    /**
     * The ten columns handed to handleColumnChanged as the ones it watches. qtyday and cost are
     * not among them.
     */
    private BArrayString colwatch = new BArrayString(new String[]{"itemid", "qty", "unit", "pid",
        "listprice", "discexp", "disc2amt", "taxid", "totaltaxamt", "subtotal"});

    public ReturD() {
        // The key is returno plus the line number returdno.
        super(BDM.getDefault(), "returd", "returno, returdno");
        Column cols[] = new Column[]{
            new Column("returno", "returno", Variant.STRING),
            new Column("returdno", "returdno", Variant.SHORT),
            new Column("rentno", "rentno", Variant.STRING),
            new Column("rentdno", "rentdno", Variant.SHORT),
            new Column("whid", "whid", Variant.STRING),
            new Column("itemid", "itemid", Variant.STRING),
            new Column("itemdesc", "itemdesc", Variant.STRING),
            new Column("pid", "pid", Variant.STRING),
            new Column("qty", "qty", Variant.BIGDECIMAL),
            new Column("unit", "unit", Variant.STRING),
            new Column("qtyday", "qtyday", Variant.BIGDECIMAL),
            new Column("conv", "conv", Variant.BIGDECIMAL),
            new Column("qtyx", "qtyx", Variant.BIGDECIMAL),
            new Column("cost", "cost", Variant.BIGDECIMAL),
            new Column("listprice", "listprice", Variant.BIGDECIMAL),
            new Column("baseprice", "baseprice", Variant.BIGDECIMAL),
            new Column("discexp", "discexp", Variant.STRING),
            new Column("discamt", "discamt", Variant.BIGDECIMAL),
            new Column("disc2amt", "disc2amt", Variant.BIGDECIMAL),
            new Column("taxamt", "taxamt", Variant.BIGDECIMAL),
            new Column("taxid", "taxid", Variant.STRING),
            new Column("subtotal", "subtotal", Variant.BIGDECIMAL),
            new Column("taxableamt", "taxableamt", Variant.BIGDECIMAL),
            new Column("totaltaxamt", "totaltaxamt", Variant.BIGDECIMAL),
            new Column("totaldiscamt", "totaldiscamt", Variant.BIGDECIMAL),
            new Column("totaldisc2amt", "totaldisc2amt", Variant.BIGDECIMAL),
            new Column("basesubtotal", "basesubtotal", Variant.BIGDECIMAL),
            new Column("basetotaltaxamt", "basetotaltaxamt", Variant.BIGDECIMAL),
            new Column("basftotaltaxamt", "basftotaltaxamt", Variant.BIGDECIMAL),
            new Column("basetotal", "basetotal", Variant.BIGDECIMAL),
            new Column("returdnote", "returdnote", Variant.STRING),};
        JBSQL.ColumnsToHashMap(cols);
        createDataSet(cols);
        try {
            // Column changes feed the line handling and data changes feed postRow. If adding
            // either fails, the error is only printed and the dataset still opens.
            dataset.addColumnChangeListener(this);
            dataset.addDataChangeListener(this);
        } catch (DataSetException ex) {
            ex.printStackTrace();
        } catch (TooManyListenersException ex) {
            ex.printStackTrace();
        }
        dataset.open();
    }

    /**
     * Initialised before the constructor body runs, as all field initialisers are, so it is ready
     * once construction returns.
     */
    private final TransactionCalculatorRent tcRent = new TransactionCalculatorRent();

    @Override
    public void calcItemDisc() {
        tcRent.calcDetailDisc(getDataSet());
    }

    @Override
    public void calcItemTax() {
        // Without a rate getter, both the fiscal and the exchange rate fall back to 1, so the tax
        // is worked as if in base currency.
        tcRent.calcDetailTax(getDataSet(), isTaxInc(), rateGetter != null ? rateGetter.getFisRate() : BigDecimal.ONE,
                rateGetter != null ? rateGetter.getExcRate() : BigDecimal.ONE);
    }

    @Override
    public void calcItemSubtotal() {
        // Without a rate getter, the exchange rate falls back to 1, so base amounts are worked as
        // if at a rate of 1.
        tcRent.calcDetailSubtotal(getDataSet(), rateGetter != null ? rateGetter.getExcRate() : BigDecimal.ONE);
    }

    @Override
    public void changed(DataSet dataSet, Column column, Variant variant) {
        // While bypass is set, the change skips the line handling.
        if (this.bypass) {
            return;
        }
        this.handleColumnChanged(colwatch, dataSet, column, variant);
    }

    @Override
    public void postRow(DataChangeEvent dataChangeEvent) throws Exception {
        // rows without an item are discarded
        if (this.getDataSet().isNull("itemid") || this.getDataSet().getString("itemid").length() == 0) {
            this.getDataSet().emptyRow();
        }
    }

    @Override
    public void dataChanged(DataChangeEvent dataChangeEvent) {
    }

    @Override
    public void validate(DataSet dataSet, Column column, Variant variant) throws Exception, DataSetException {
        if (bypass) {
            return;
        }
        // Passes the table's own dataset to handleValidate, unless bypass is set.
        this.handleValidate(dataset, column, variant);
    }
}
