/*
 * Copies a data set column's formatter, alignment, edit mask, type and length limit onto a table
 * mask cell editor.
 */
package com.galdenix.bee.ui.myswing.util;

import com.borland.dbswing.TableMaskCellEditor;
import com.borland.dx.dataset.Column;
import com.borland.dx.dataset.Variant;

public class TableMaskCellEditorUtil {
    public static void utilize(TableMaskCellEditor editor, Column dataSetColumn) {        
        // Passing -1 means no explicit limit, so only a string column's precision can set the max
        // length.
        utilize(editor,dataSetColumn,-1);
    }

    public static void utilize(TableMaskCellEditor editor, Column dataSetColumn,
            int maxLength) {
        // A STRING column with precision 20 gets max length 20 even when maxLength is 10; a
        // non-string column gets 10, or keeps the editor's own limit when maxLength is -1. A null
        // editor does nothing.
        if (null != editor) {
            editor.setFormatter(dataSetColumn.getFormatter());
            // A string column with a positive precision takes priority: the precision becomes the max
            // length and the maxLength argument is ignored.
            if (dataSetColumn.getDataType() == Variant.STRING &&
                    dataSetColumn.getPrecision() > 0) {
                editor.setMaxLength(dataSetColumn.getPrecision());
            } else if (maxLength != -1) {
                editor.setMaxLength(maxLength);
            }
            editor.setDefaultAlignment(dataSetColumn.getAlignment());
            editor.setEditMasker(dataSetColumn.getEditMasker());
            editor.setVariantType(dataSetColumn.getDataType());
        }
    }
}
