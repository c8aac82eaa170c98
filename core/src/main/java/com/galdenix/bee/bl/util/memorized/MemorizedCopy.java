package com.galdenix.bee.bl.util.memorized;

import com.borland.dx.dataset.Column;
import com.borland.dx.dataset.DataRow;
import com.borland.dx.dataset.DataSet;
import com.borland.dx.dataset.ReadRow;
import com.borland.dx.dataset.ReadWriteRow;
import java.util.Arrays;
import java.util.List;

/**
 * Copies the values of a memorized document into the document being edited: stored columns of
 * the same name, skipping nulls, calculated columns and the named key columns.
 */
public class MemorizedCopy {

    private MemorizedCopy() {
    }

    public static void copyRow(ReadRow source, ReadWriteRow dest, String... skipColumns) {
        List<String> skip = Arrays.asList(skipColumns);
        for (Column col : source.getColumns()) {
            String name = col.getColumnName();
            Column destCol = dest.hasColumn(name);
            if (destCol == null || col.getCalcType() != 0 || destCol.getCalcType() != 0
                    || skip.contains(name.toLowerCase()) || source.isNull(name)) {
                continue;
            }
            dest.setVariant(name, source.getVariant(name));
        }
    }

    /**
     * Appends every row of source to dest under the number id; line numbers continue after the
     * highest one already in dest.
     */
    public static void appendRows(DataSet source, DataSet dest, String idColumn, String id,
            String lineColumn) {
        short lastLine = 0;
        for (int i = 0; i < dest.getRowCount(); i++) {
            dest.goToRow(i);
            if (!dest.isNull(lineColumn) && dest.getShort(lineColumn) > lastLine) {
                lastLine = dest.getShort(lineColumn);
            }
        }
        for (int i = 0; i < source.getRowCount(); i++) {
            source.goToRow(i);
            DataRow dr = new DataRow(dest);
            copyRow(source, dr, idColumn, lineColumn);
            dr.setString(idColumn, id);
            dr.setShort(lineColumn, ++lastLine);
            dest.addRow(dr);
        }
    }
}
