/*
 * Defines the sadjdrent detail table, keyed by sadjrentno and sadjdrentno, with columns for item,
 * quantity, unit, conversion and cost. itemdesc is a calculated column filled from ItemList.
 * Choosing an item fills in a default unit and a quantity of 1, and rows without an itemid are
 * emptied when they are posted.
 */
package com.galdenix.bee.pluginpersewaan.bl;

import com.galdenix.bee.bl.ItemList;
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

import java.math.BigDecimal;
import java.util.HashMap;
import java.util.TooManyListenersException;

public class SadjDRent extends BTable implements DataChangeListener, CalcFieldsListener, ColumnChangeListener {

    public SadjDRent() {
        super(BDM.getDefault(), "sadjdrent", "sadjrentno, sadjdrentno");
        Column[] cols = {
            new Column("sadjrentno", "sadjrentno", Variant.STRING),
            new Column("sadjdrentno", "sadjdrentno", Variant.SHORT),
            new Column("prjid", "prjid", Variant.STRING),
            new Column("deptid", "deptid", Variant.STRING),
            new Column("whid", "whid", Variant.STRING),
            new Column("itemid", "itemid", Variant.STRING),
            new Column("itemdesc", "itemdesc", Variant.STRING),
            new Column("pid", "pid", Variant.STRING),
            new Column("qty", "qty", Variant.BIGDECIMAL),
            new Column("unit", "unit", Variant.STRING),
            new Column("conv", "conv", Variant.BIGDECIMAL),
            new Column("qtyx", "qtyx", Variant.BIGDECIMAL),
            new Column("oldcost", "oldcost", Variant.BIGDECIMAL),
            new Column("cost", "cost", Variant.BIGDECIMAL),
            new Column("_xt", "_xt", Variant.BOOLEAN)
        };
        HashMap hm = JBSQL.ColumnsToHashMap(cols);

        // itemdesc is marked as calculated before the dataset is built from cols, so its value
        // comes from calcFields.
        JBSQL.setCalc((Column) hm.get("itemdesc"));
        createDataSet(cols);
        // Errors while registering listeners are only printed; the dataset is opened anyway,
        // possibly without those listeners.
        try {
            dataset.addCalcFieldsListener(this);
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
     * A row with a null or empty itemid is emptied when it is posted.
     */
    @Override
    public void postRow(DataChangeEvent dce) throws Exception {
        if (getDataSet().isNull("itemid")
                || getDataSet().getString("itemid").length() == 0) {
            getDataSet().emptyRow();
        }
    }

    @Override
    public void dataChanged(DataChangeEvent dce) {
    }

    /**
     * Runs for each row read; the description is looked up from itemid every time, so it always
     * follows ItemList.
     */
    @Override
    public void calcFields(ReadRow rr, DataRow dr, boolean bln) {
        dr.setString("itemdesc", ItemList.getInstance().getItemDesc(rr.getString("itemid")));
    }

    /**
     * Choosing a non-empty itemid sets unit to the item's first unit and qty to 1, then posts the
     * row. This overwrites any qty that was entered before the item was chosen.
     */
    @Override
    public void changed(DataSet ds, Column column, Variant vrnt) {
        if (column.getColumnName().equalsIgnoreCase("itemid")
                && ds.getString("itemid").length() > 0) {
            ds.setString("unit", ItemList.getInstance().
                    getUnit1(ds.getString("itemid")));
            ds.setBigDecimal("qty", new BigDecimal(1));
            ds.post();
        }
    }

    @Override
    public void validate(DataSet ds, Column column, Variant vrnt) throws Exception, DataSetException {
    }
}
