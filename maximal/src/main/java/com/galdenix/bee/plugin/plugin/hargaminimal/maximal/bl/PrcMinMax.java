/*
 * Makes sure the price business object's column set includes minprice and maxprice (BigDecimal)
 * and lastupd (timestamp). The override appends only the ones the inherited columns lack, matched
 * by exact name, so none appears twice.
 */
package com.galdenix.bee.plugin.plugin.hargaminimal.maximal.bl;

import com.borland.dx.dataset.Variant;
import com.galdenix.bee.bl.Prc;
import com.galdenix.lib.dx.Column;

import java.util.ArrayList;

public class PrcMinMax extends Prc {

    @Override
    protected Column[] addAdditionalColumn(Column[] cols) {
        Column col1 = new Column("minprice", "minprice", Variant.BIGDECIMAL);
        Column col2 = new Column("maxprice", "maxprice", Variant.BIGDECIMAL);
        Column col3 = new Column("lastupd", "lastupd", Variant.TIMESTAMP);
        // colscustom can be empty. If cols already holds minprice, it is [maxprice, lastupd] and
        // concat grows by two.
        Column[] colscustom = checkDuplicateColumn(cols, col1, col2, col3);
        Column[] concat = new Column[cols.length + colscustom.length];
        System.arraycopy(cols, 0, concat, 0, cols.length);
        System.arraycopy(colscustom, 0, concat, cols.length, colscustom.length);
        return concat;
    }

    /**
     * Returns a new array of the candidates whose names are absent from cols, in argument order.
     * Names are compared with case-sensitive String.equals. The result is an empty array, never
     * null, when every candidate is already present.
     */
    private Column[] checkDuplicateColumn(Column[] cols, Column... tobeAddedColumn) {
        ArrayList<Column> list = new ArrayList<Column>();
        Column[] retval = new Column[0];
        for (Column aColumn : tobeAddedColumn) {
            boolean found = false;
            for (Column column : cols) {
                if (column.getColumnName().equals(aColumn.getColumnName())) {
                    found = true;
                    break;
                }
            }
            if (!found) {
                list.add(aColumn);
            }
        }

        if (!list.isEmpty()) {
            retval = new Column[list.size()];
            retval = list.toArray(retval);
        }
        return retval;
    }
}
