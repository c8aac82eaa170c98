/*
 * Backs a selection list over ppic keyed by transno, where the boolean cek column ticks rows.
 * Ticking or unticking one row gives the same value to the other rows with the same refno, so rows
 * sharing a refno are selected together. The columns from itemid to sono are loaded but hidden.
 * setParent and validate do nothing.
 */
package com.galdenix.bee.bl;

import com.galdenix.lib.dx.BSimpleData;
import com.borland.dx.dataset.Column;
import com.borland.dx.dataset.ColumnChangeListener;
import com.borland.dx.dataset.DataSet;
import com.borland.dx.dataset.DataSetException;
import com.borland.dx.dataset.Variant;

import java.util.TooManyListenersException;

import org.slf4j.LoggerFactory;

public class PPICData extends BSimpleData implements WOTransParentalObserver, ColumnChangeListener {

    private static org.slf4j.Logger logger
            = LoggerFactory.getLogger(PPICData.class);

    public PPICData() {
        super("ppic", "transno");
        Column[] cols = new Column[]{
            new Column("cek", "#", Variant.BOOLEAN),
            new Column("transno", "No", Variant.STRING),
            new Column("bp", "BP", Variant.STRING),
            new Column("refno", "Ref#", Variant.STRING),
            new Column("uptransno", "Parent", Variant.STRING),
            new Column("itemid", "itemid", Variant.STRING),
            new Column("bomid", "B.o.M", Variant.STRING),
            new Column("bomname", "Keterangan B.o.M", Variant.STRING),
            new Column("reqdate", "reqdate", Variant.DATE),
            new Column("pid", "pid", Variant.STRING),
            new Column("parentkey", "parentkey", Variant.STRING),
            new Column("sono", "SO", Variant.STRING)
        };
        cols[0].setWidth(6);
        // Indexes 5 to 11 are itemid through sono, in the order of the array above.
        cols[5].setVisible(0);
        cols[6].setVisible(0);
        cols[7].setVisible(0);
        cols[8].setVisible(0);
        cols[9].setVisible(0);
        cols[10].setVisible(0);
        cols[11].setVisible(0);
        createDataSet(cols);

        try {
            dataset.addColumnChangeListener(this);
        } catch (DataSetException ex) {
            logger.error("DataSet Error", ex);
        } catch (TooManyListenersException ex) {
            logger.error("Listener Error", ex);
        }
        dataset.open();
    }

    public void setParent(String parentNo) {
    }

    @Override
    public void changed(DataSet dataSet, Column column, Variant value) {
        if (column.getColumnName().equalsIgnoreCase("cek")) {
            // The new value, its refno and the row position are read from the edited row before
            // the loop moves the cursor.
            boolean cek = dataSet.getBoolean("cek");
            int rowCount = dataSet.getRowCount();
            String refno = dataSet.getString("refno");
            int bookmark = dataSet.getRow();
            try {
                // Events are off while the loop writes cek on other rows, so those writes do not
                // call changed again.
                dataSet.enableDataSetEvents(false);
                for (int i = 0; i < rowCount; i++) {
                    dataSet.goToRow(i);
                    // Example: rows A and B have refno R1 and C has R2; ticking A ticks B and
                    // leaves C alone. Rows that already hold the value are skipped.
                    if (dataSet.getString("refno").equals(refno) && dataSet.getBoolean("cek") != cek) {
                        dataSet.setBoolean("cek", cek);
                    }
                }
            } finally {
                // The cursor returns to the edited row even if the loop throws.
                dataSet.goToRow(bookmark);
                dataSet.enableDataSetEvents(true);
            }
        }
    }

    @Override
    public void validate(DataSet dataSet, Column column, Variant value) throws Exception, DataSetException {

    }
}
