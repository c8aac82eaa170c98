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
            new Column("rentno", "rentno", 16),
            new Column("rentdno", "rentdno", 3),
            new Column("deptid", "deptid", 16),
            new Column("srepid", "srepid", 16),
            new Column("prjid", "prjid", 16),
            new Column("whid", "whid", 16),
            new Column("itemid", "itemid", 16),
            new Column("itemdesc", "itemdesc", 16),
            new Column("pid", "pid", 16),
            new Column("qty", "qty", 10),
            new Column("qtydo", "qtydo", 10),
            new Column("qtyxdo", "qtyxdo", 10),
            new Column("qtyreturned", "qtyreturned", 10),
            new Column("qtyxreturned", "qtyxreturned", 10),
            new Column("qtybo", "qtybo", 10),
            new Column("qtyxbo", "qtyxbo", 10),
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
            new Column("isclosed", "isclosed", 11),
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
            new Column("itemrentid", "itemrentid", 16),
            new Column("bookingno", "bookingno", 16),
            new Column("bookingdno", "bookingdno", 3),
            new Column("rentdnote", "rentdnote", 16),};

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
