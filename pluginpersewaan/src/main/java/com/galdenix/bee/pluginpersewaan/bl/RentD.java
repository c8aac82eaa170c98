/*
 * Holds the detail lines of a rental, one row per item, keyed by rentno and rentdno. Column
 * changes go to the inherited handleColumnChanged along with the colwatch list, and validation
 * goes to handleValidate; both are skipped while bypass is set. A row is posted as soon as a
 * non-empty itemid is entered, and a posted row without an item is emptied, so only lines that
 * carry an item remain. Rent.calcDay writes qtyday into these rows from the master's rental dates,
 * and Rent then calls resetAllTax here.
 */
package com.galdenix.bee.pluginpersewaan.bl;

import com.galdenix.lib.BArrayString;
import com.galdenix.lib.dx.BDM;
import com.galdenix.lib.dx.JBSQL;
import com.borland.dx.dataset.CalcFieldsListener;
import com.borland.dx.dataset.Column;
import com.borland.dx.dataset.ColumnChangeListener;
import com.borland.dx.dataset.DataChangeEvent;
import com.borland.dx.dataset.DataChangeListener;
import com.borland.dx.dataset.DataRow;
import com.borland.dx.dataset.DataSet;
import com.borland.dx.dataset.DataSetException;
import com.borland.dx.dataset.ReadRow;
import com.borland.dx.dataset.Variant;

import java.util.TooManyListenersException;

public class RentD extends BTSDetailRent implements ColumnChangeListener,
        DataChangeListener, CalcFieldsListener {

    /**
     * This list goes with every forwarded change to handleColumnChanged. qtyday is not in it,
     * though Rent rewrites qtyday whenever the rental dates change.
     */
    private String[] _colwatch = new String[]{"itemid", "qty", "unit", "pid",
        "listprice", "discexp", "disc2amt", "taxid", "totaltaxamt", "subtotal"};
    private BArrayString colwatch = new BArrayString(_colwatch);

    public RentD() {
        super(BDM.getDefault(), "rentd", "rentno, rentdno");
        Column cols[] = new Column[]{
            new Column("rentno", "rentno", Variant.STRING),
            new Column("rentdno", "rentdno", Variant.SHORT),
            new Column("deptid", "deptid", Variant.STRING),
            new Column("srepid", "srepid", Variant.STRING),
            new Column("prjid", "prjid", Variant.STRING),
            new Column("whid", "whid", Variant.STRING),
            new Column("itemid", "itemid", Variant.STRING),
            new Column("itemdesc", "itemdesc", Variant.STRING),
            new Column("pid", "pid", Variant.STRING),
            new Column("qty", "qty", Variant.BIGDECIMAL),
            new Column("qtydo", "qtydo", Variant.BIGDECIMAL),
            new Column("qtyxdo", "qtyxdo", Variant.BIGDECIMAL),
            new Column("qtyreturned", "qtyreturned", Variant.BIGDECIMAL),
            new Column("qtyxreturned", "qtyxreturned", Variant.BIGDECIMAL),
            new Column("qtybo", "qtybo", Variant.BIGDECIMAL),
            new Column("qtyxbo", "qtyxbo", Variant.BIGDECIMAL),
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
            new Column("isclosed", "isclosed", Variant.BOOLEAN),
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
            new Column("itemrentid", "itemrentid", Variant.STRING),
            new Column("bookingno", "bookingno", Variant.STRING),
            new Column("bookingdno", "bookingdno", Variant.SHORT),
            new Column("rentdnote", "rentdnote", Variant.STRING),};

        JBSQL.ColumnsToHashMap(cols);
        createDataSet(cols);
        // Both listeners are registered before open. A failure is only printed, which leaves the
        // dataset without column-change or data-change callbacks.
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

    @Override
    public void changed(DataSet dataSet, Column column, Variant variant) {
        // Posting right after an item is chosen happens before the bypass check, so it also runs
        // in bypass mode. An empty itemid never triggers it.
        if (column.getColumnName().equalsIgnoreCase("itemid") && dataSet.getString("itemid").length() > 0) {
            dataSet.post();
        }

        if (this.bypass) {
            return;
        }

        this.handleColumnChanged(colwatch, dataSet, column, variant);
    }

    @Override
    public void calcFields(ReadRow rr, DataRow dr, boolean isPosted) {
    }

    @Override
    public void postRow(DataChangeEvent dataChangeEvent) throws Exception {
        // rows without an item are discarded
        if (this.getDataSet().isNull("itemid") || this.getDataSet().getString(
                "itemid").length() == 0) {
            this.getDataSet().emptyRow();
        }
    }

    @Override
    public void dataChanged(DataChangeEvent dataChangeEvent) {
    }

    @Override
    public void validate(DataSet dataSet, Column column, Variant variant) throws Exception, DataSetException {
        // While bypass is set, no validation runs for any column.
        if (bypass) {
            return;
        }

        // The handler's boolean result is not used, and no checks of this class follow it.
        this.handleValidate(dataset, column, variant);
    }
}
