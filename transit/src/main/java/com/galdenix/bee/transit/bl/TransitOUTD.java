/*
 * Keeps the detail lines of a transit-out document in table "sttrdtransitout", keyed by sttrno and
 * sttrdno, and the table listens to its own dataset. When itemid is set to a non-empty value, the
 * row's qty is reset to 1, unit is filled from ItemList's getUnit1 and the row is posted. itemdesc
 * is looked up from ItemList in calcFields. A posted row whose itemid is null or empty is emptied.
 */
package com.galdenix.bee.transit.bl;

import com.galdenix.bee.bl.ItemList;
import com.galdenix.lib.dx.BDM;
import com.galdenix.lib.dx.BTable;
import com.galdenix.lib.dx.Column;
import com.galdenix.lib.dx.JBSQL;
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
import java.util.HashMap;
import java.util.TooManyListenersException;

public class TransitOUTD extends BTable implements CalcFieldsListener, ColumnChangeListener, DataChangeListener {
    
    public TransitOUTD() throws TooManyListenersException {
        super(BDM.getDefault(), "sttrdtransitout", "sttrno, sttrdno");
        Column[] cols = {
            new Column("sttrno", "sttrno", Variant.STRING),
            new Column("sttrdno", "sttrdno", Variant.SHORT),
            new Column("itemid", "itemid", Variant.STRING),
            new Column("itemdesc", "itemdesc", Variant.STRING),
            new Column("pid", "pid", Variant.STRING),
            new Column("qty", "qty", Variant.BIGDECIMAL),
            new Column("unit", "unit", Variant.STRING),
            new Column("sttrdnote", "sttrdnote", Variant.STRING),
            new Column("qtyx", "qtyx", Variant.BIGDECIMAL),
            new Column("conv", "conv", Variant.BIGDECIMAL),
            new Column("deptid", "deptid", Variant.STRING),
            new Column("prjid", "prjid", Variant.STRING),
            new Column("cost", "cost", Variant.BIGDECIMAL)
        };
        HashMap hm = JBSQL.ColumnsToHashMap(cols);
        // itemdesc is passed to JBSQL.setCalc before the dataset is created; its value is written
        // by calcFields below.
        JBSQL.setCalc((Column) hm.get("itemdesc"));
        
        createDataSet(cols);
        // Listeners are added only after createDataSet has built the dataset. A listener error is
        // printed and construction still goes on to open the dataset.
        try {
            dataset.addDataChangeListener(this);
            dataset.addCalcFieldsListener(this);
            dataset.addColumnChangeListener(this);
        } catch (DataSetException ex) {
            ex.printStackTrace();
        } catch (TooManyListenersException ex) {
            ex.printStackTrace();
        }
        dataset.open();
    }

    public void calcFields(ReadRow readRow, DataRow dataRow, boolean bln) {
        // Runs for each row: an itemid of "X" shows whatever ItemList.getItemDesc returns for "X".
        dataRow.setString("itemdesc", ItemList.getInstance().getItemDesc(readRow.getString("itemid")));
    }

    public void changed(DataSet ds, com.borland.dx.dataset.Column clmn, Variant vrnt) {
        // Only an itemid change with a non-empty value reacts, so clearing the item leaves qty and
        // unit as they were.
        if (clmn.getColumnName().equalsIgnoreCase("itemid") && ds.getString("itemid").length() > 0) {
            unit_changed(ds.getString("itemid"));
        }
    }

    public void validate(DataSet ds, com.borland.dx.dataset.Column clmn, Variant vrnt) throws Exception, DataSetException {
    }

    /**
     * Picking an item sets qty to 1 and unit to that item's first unit, then posts the row.
     */
    public void unit_changed(String itemid) {
        BigDecimal val = BigDecimal.valueOf(1);
        setBigDecimal("qty", val);
        setString("unit", ItemList.getInstance().getUnit1(itemid));
        dataset.post();
    }

    public void postRow(DataChangeEvent dce) throws Exception {
        // An item-less row is emptied when posted rather than kept as a blank line.
        if (getDataSet().isNull("itemid") || getDataSet().getString("itemid").length() <= 0) {
            getDataSet().emptyRow();
        }
    }

    public void dataChanged(DataChangeEvent dce) {
    }
    
    
}
