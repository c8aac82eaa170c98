/*
 * Builds an editable in-memory dataset over the stockrent table, keyed by item, warehouse and pid,
 * that shows each item's description beside its stock quantities, costs and limits. The
 * constructor defines the columns, marks itemdesc as calculated, creates and opens the dataset,
 * and registers this object as its calc-field, column-change and data-change listener. Entering a
 * non-empty itemid posts the row at once, and that post empties any row left without an itemid.
 */
package com.galdenix.bee.pluginpersewaan.bl;

import com.galdenix.lib.dx.BDM;
import com.galdenix.lib.dx.BTable;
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

import java.util.HashMap;
import java.util.TooManyListenersException;

public class AddStock extends BTable implements CalcFieldsListener,  ColumnChangeListener, DataChangeListener{

    public AddStock() {
        // Passes the table name and its comma-separated key columns to BTable, so a stock row is
        // identified by the itemid, whid and pid combination.
        super(BDM.getDefault(), "stockrent", "itemid, whid, pid");
        Column[] cols = new Column[] {
        new Column("itemid", "itemid", Variant.STRING),
        new Column("itemdesc", "itemdesc", Variant.STRING),
        new Column("whid", "whid", Variant.STRING),
        new Column("pid", "pid", Variant.STRING),
        new Column("lopempid", "lopempid", Variant.STRING),
        new Column("qty", "qty", Variant.BIGDECIMAL),
        new Column("qtyp", "qtyp", Variant.BIGDECIMAL),
        new Column("qtybook", "qtybook", Variant.BIGDECIMAL),
        new Column("qtyavail", "qtyavail", Variant.BIGDECIMAL),
        new Column("expdate", "expdate", Variant.DATE),
        new Column("location", "location", Variant.STRING),
        new Column("qtymin", "qtymin", Variant.BIGDECIMAL),
        new Column("qtymax", "qtymax", Variant.BIGDECIMAL),
        new Column("qtyreorder", "qtyreorder", Variant.BIGDECIMAL),
        new Column("avgcost", "avgcost", Variant.BIGDECIMAL),
        new Column("totcost", "totcost", Variant.BIGDECIMAL),
        new Column("active", "active", Variant.BOOLEAN),
        new Column("lopdate", "lopdate", Variant.TIMESTAMP),
        new Column("lopusrid", "lopusrid", Variant.STRING),
        new Column("_xt", "_xt", Variant.BOOLEAN),
        new Column("subtotal", "subtotal", Variant.BIGDECIMAL)
    };


            // The map lets the itemdesc column be found by name rather than by its position in the
            // array.
            HashMap hm = JBSQL.ColumnsToHashMap(cols);

            Column column = (Column) hm.get("itemdesc");

            // Marks itemdesc as calculated, so calcFields fills it instead of the stockrent table.
            JBSQL.setCalc(column);

            // Must run before the listeners are added, because it creates the dataset they attach
            // to.
            createDataSet(cols);


            // A failure to register is only printed, so the dataset can still open without the
            // itemdesc lookup or the auto-post.
            try {
                dataset.addCalcFieldsListener(this);
                dataset.addColumnChangeListener(this);
                dataset.addDataChangeListener(this); //listening to post event

            } catch (DataSetException ex) {
                ex.printStackTrace();
            } catch (TooManyListenersException ex) {
                ex.printStackTrace();
            }

            dataset.open();

    }


    @Override
    public void changed(DataSet dataSet, Column column, Variant variant) {
        // Posting as soon as a non-empty itemid is entered commits the row without further input;
        // postRow then handles rows without an itemid.
        if (column.getColumnName().equalsIgnoreCase("itemid") && dataSet.getString("itemid").length() > 0) {
                dataset.post();
            }
                if (bypass) {
                return;
            }
    }

    @Override
    public void calcFields(ReadRow readRow, DataRow dataRow, boolean isPosted) {
        // Looks up the description for the row's itemid each time fields are calculated, so it
        // follows itemid changes without being stored.
        dataRow.setString("itemdesc", ItemRentList.getInstance().getItemDesc(readRow.getString("itemid")));


    }

    @Override
    public void postRow(DataChangeEvent dataChangeEvent) throws Exception {
        // A row whose itemid is null or empty is cleared rather than kept, so blank lines never
        // carry quantities.
        if (getDataSet().isNull("itemid") || getDataSet().getString("itemid").length() <= 0) {
            getDataSet().emptyRow();
        }
    }

    @Override
    public void dataChanged(DataChangeEvent dataChangeEvent) {

    }

    @Override
    public void validate(DataSet dataset, Column column, Variant variant) throws Exception, DataSetException {

    }


}
