/*
 * Shows read-only item lines from ppic keyed by transno: item, PID, quantities, unit and vendor.
 * The item description is not read from the table; calcFields looks it up in ItemList for each
 * row. The constructor marks itemdesc as calculated, creates the data set, registers the calc
 * listener and opens it. It then runs initTable, which turns editing off and sets the column
 * widths.
 */
package com.galdenix.bee.bl;

import com.galdenix.lib.BUtil;
import com.galdenix.lib.dx.BSimpleData;
import com.galdenix.lib.dx.JBSQL;
import com.borland.dx.dataset.CalcFieldsListener;
import com.borland.dx.dataset.Column;
import com.borland.dx.dataset.DataRow;
import com.borland.dx.dataset.DataSetException;
import com.borland.dx.dataset.ReadRow;
import com.borland.dx.dataset.Variant;

import java.util.HashMap;
import java.util.TooManyListenersException;

import org.slf4j.LoggerFactory;

public class PPICPOData extends BSimpleData implements CalcFieldsListener {

    private static org.slf4j.Logger logger =
            LoggerFactory.getLogger(PPICPOData.class);

    public PPICPOData() {
        super("ppic", "transno");
        Column[] cols = new Column[]{
            new Column("itemid", "Kode Item", Variant.STRING),
            new Column("itemdesc", "Nama Item", Variant.STRING),
            new Column("pid", "PID", Variant.STRING),
            new Column("qty", "Qty", Variant.BIGDECIMAL),
            new Column("qtyup", "Qty Up", Variant.BIGDECIMAL),
            new Column("unit", "Unit", Variant.STRING),
            new Column("vendorid", "Vendor", Variant.STRING)
        };
        HashMap hm = JBSQL.ColumnsToHashMap(cols);
        // Marks itemdesc as a calculated column, so calcFields below fills it.
        JBSQL.setCalc((Column) hm.get("itemdesc"));
        createDataSet(cols);

        try {
            dataset.addCalcFieldsListener(this);
        } catch (DataSetException ex) {
            logger.error("DataSet Exception", ex);
        } catch (TooManyListenersException ex) {
            logger.error("TooManyListenerException", ex);
        }
        dataset.open();
        initTable();
    }

    private void initTable() {
        // Editing is turned off for the whole data set. qtyup is the only column that keeps its
        // default width.
        BUtil.DataSetSetEditable(this.getDataSet(), false);
        this.getDataSet().getColumn("itemid").setWidth(10);
        this.getDataSet().getColumn("itemdesc").setWidth(22);
        this.getDataSet().getColumn("pid").setWidth(10);
        this.getDataSet().getColumn("qty").setWidth(7);
        this.getDataSet().getColumn("unit").setWidth(6);
        this.getDataSet().getColumn("vendorid").setWidth(10);
    }

    public void calcFields(ReadRow readRow, DataRow dataRow, boolean posted) {
        // Each time a row's calculated fields are computed, the description is looked up by itemid
        // in the shared ItemList.
        dataRow.setString("itemdesc", ItemList.getInstance().getItemDesc(readRow.getString("itemid")));
    }
}
