/*
 * Holds the pickd detail lines of a picking list, each naming a delino. The object listens to its
 * own dataset in two ways. Entering a non-null delino posts the row at once. A row posted with no
 * delino is emptied.
 */
package com.galdenix.bee.pick.bl;

import com.galdenix.lib.dx.BDM;
import com.galdenix.lib.dx.BTable;
import com.galdenix.lib.dx.Column;
import com.borland.dx.dataset.ColumnChangeListener;
import com.borland.dx.dataset.DataChangeEvent;
import com.borland.dx.dataset.DataChangeListener;
import com.borland.dx.dataset.DataRow;
import com.borland.dx.dataset.DataSet;
import com.borland.dx.dataset.DataSetException;
import com.borland.dx.dataset.Variant;

import java.util.TooManyListenersException;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class PickD extends BTable implements ColumnChangeListener,
                                             DataChangeListener {

        private Logger logger = LoggerFactory.getLogger(PickD.class);
        private DataRow lookupRow;

        public PickD() {
        // The key is composite: pickno ties the line to its header and pickdno numbers it within
        // that header.
        super(BDM.getDefault(), "pickd", "pickno, pickdno");
        Column[] cols = {
            new Column("pickno", "pickno", Variant.STRING),
            new Column("pickdno", "pickdno", Variant.SHORT),
            new Column("delino", "delino", Variant.STRING),
            new Column("pickdnote", "pickdnote", Variant.STRING)
        };
        createDataSet(cols);
        // Listeners are attached before open, so column and row events already reach this object
        // once the dataset is open.
        initListener();
        dataset.open();
    }

    public void Load(String filter, String orderby) {
        super.Load(filter, orderby);
        lookupRow = new DataRow(dataset);
    }

    public void changed(DataSet ds, com.borland.dx.dataset.Column column, Variant vrnt) {
        String columnName = column.getColumnName();
        // Only a real delino value triggers the post; setting the column to null leaves the row in
        // edit.
        if ("delino".equals(columnName)
                && !vrnt.isNull()) {
            dataset.post();
        }
    }

    public void validate(DataSet ds, com.borland.dx.dataset.Column column, Variant vrnt) throws
            Exception,
            DataSetException {
    }

    public void postRow(DataChangeEvent event) throws Exception {
        // An empty string counts the same as null, so a delino of "" is emptied just like a
        // missing one.
        if (getDataSet().isNull("delino") ||
            getDataSet().getString("delino").length() == 0) {
            getDataSet().emptyRow();
        }
    }

    public void dataChanged(DataChangeEvent event) {
    }

    private void initListener(){
        // Registration errors are only logged, not thrown, so the constructor still opens the
        // dataset, but without these listeners.
        try {
            dataset.addDataChangeListener(this);
            dataset.addColumnChangeListener(this);
        }
        catch (DataSetException ex) {
            logger.error("DataSet Exception", ex);
        }
        catch (TooManyListenersException ex) {
            logger.error("TooManyListener", ex);
        }
    }

}
