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

public class ReturD extends BTSDetail implements ColumnChangeListener, DataChangeListener {

    private BArrayString colwatch = new BArrayString(new String[]{"itemid", "qty", "unit", "pid",
        "listprice", "discexp", "disc2amt", "taxid", "totaltaxamt", "subtotal"});

    public ReturD() {
        super(BDM.getDefault(), "returd", "returno, returdno");
        Column cols[] = new Column[]{
            new Column("returno", "returno", 16),
            new Column("returdno", "returdno", 3),
            new Column("rentno", "rentno", 16),
            new Column("rentdno", "rentdno", 3),
            new Column("whid", "whid", 16),
            new Column("itemid", "itemid", 16),
            new Column("itemdesc", "itemdesc", 16),
            new Column("pid", "pid", 16),
            new Column("qty", "qty", 10),
            new Column("unit", "unit", 16),
            new Column("qtyday", "qtyday", 10),
            new Column("conv", "conv", 10),
            new Column("qtyx", "qtyx", 10),
            new Column("cost", "cost", 10),
            new Column("listprice", "listprice", 10),
            new Column("baseprice", "baseprice", 10),
            new Column("discexp", "discexp", 16),
            new Column("discamt", "discamt", 10),
            new Column("disc2amt", "disc2amt", 10),
            new Column("taxamt", "taxamt", 10),
            new Column("taxid", "taxid", 16),
            new Column("subtotal", "subtotal", 10),
            new Column("taxableamt", "taxableamt", 10),
            new Column("totaltaxamt", "totaltaxamt", 10),
            new Column("totaldiscamt", "totaldiscamt", 10),
            new Column("totaldisc2amt", "totaldisc2amt", 10),
            new Column("basesubtotal", "basesubtotal", 10),
            new Column("basetotaltaxamt", "basetotaltaxamt", 10),
            new Column("basftotaltaxamt", "basftotaltaxamt", 10),
            new Column("basetotal", "basetotal", 10),
            new Column("returdnote", "returdnote", 16),};
        JBSQL.ColumnsToHashMap(cols);
        createDataSet(cols);
        try {
            dataset.addColumnChangeListener(this);
            dataset.addDataChangeListener(this);
        } catch (DataSetException ex) {
            ex.printStackTrace();
        } catch (TooManyListenersException ex) {
            ex.printStackTrace();
        }
        dataset.open();
    }

    private final TransactionCalculatorRent tcRent = new TransactionCalculatorRent();

    @Override
    public void calcItemDisc() {
        tcRent.calcDetailDisc(getDataSet());
    }

    @Override
    public void calcItemTax() {
        tcRent.calcDetailTax(getDataSet(), isTaxInc(), rateGetter != null ? rateGetter.getFisRate() : BigDecimal.ONE,
                rateGetter != null ? rateGetter.getExcRate() : BigDecimal.ONE);
    }

    @Override
    public void calcItemSubtotal() {
        tcRent.calcDetailSubtotal(getDataSet(), rateGetter != null ? rateGetter.getExcRate() : BigDecimal.ONE);
    }

    @Override
    public void changed(DataSet dataSet, Column column, Variant variant) {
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
        this.handleValidate(dataset, column, variant);
    }
}
