package com.galdenix.bee.bl.datagenerator.bl;

import com.galdenix.lib.dx.BTable;
import com.borland.dx.dataset.Column;
import com.borland.dx.dataset.DataRow;
import com.borland.dx.dataset.DataSet;
import com.borland.dx.dataset.DataSetView;
import com.borland.dx.dataset.Variant;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Copies template rows into a table of the new database for the data generator tables.
 */
final class TemplateRows {

    private static final Logger logger = LoggerFactory.getLogger(TemplateRows.class);

    private TemplateRows() {
    }

    /**
     * Adds one row to target for each row of dsv, copying every stored column that dsv also has,
     * and saves each row. A row that fails to save is logged and skipped, and the loop goes on.
     * The target's column events are bypassed, so no defaults overwrite the copied values.
     */
    static void copy(BTable target, DataSetView dsv) {
        DataSet ds = target.getDataSet();
        target.setBypass(true);
        try {
            for (int i = 0; i < dsv.getRowCount(); i++) {
                dsv.goToRow(i);
                try {
                    DataRow row = new DataRow(ds);
                    for (Column column : ds.getColumns()) {
                        String name = column.getColumnName();
                        if (column.isResolvable() && dsv.hasColumn(name) != null) {
                            Variant value = new Variant();
                            dsv.getVariant(name, value);
                            row.setVariant(name, value);
                        }
                    }
                    ds.addRow(row);
                    target.saveChanges();
                } catch (Exception ex) {
                    logger.error("copy of template row " + i + " failed", ex);
                    // The failed row would stay pending and fail every later save with it.
                    ds.getStorageDataSet().resetPendingStatus(true);
                }
            }
        } finally {
            target.setBypass(false);
        }
    }
}
