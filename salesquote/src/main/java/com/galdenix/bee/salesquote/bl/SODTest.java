/*
 * Extends the sales-order detail's column set by appending two resolvable columns, the string
 * prjquotno and the short prjquotdno, after the columns the base class supplies.
 */
package com.galdenix.bee.salesquote.bl;

import com.borland.dx.dataset.Variant;
import com.galdenix.bee.bl.SOD;
import com.galdenix.lib.dx.Column;

public class SODTest extends SOD {

    @Override
    protected Column[] addAdditionalColumn(Column[] cols) {
        Column col1 = new Column("prjquotno", "prjquotno", Variant.STRING);
        col1.setResolvable(true);
        Column col2 = new Column("prjquotdno", "prjquotdno", Variant.SHORT);
        col2.setResolvable(true);
        Column[] colscustom = {col1, col2};

        // Base columns are copied first and the two custom ones after them, so 10 base columns
        // give 12, with the new ones at indexes 10 and 11.
        Column[] concat = new Column[cols.length + colscustom.length];
        System.arraycopy(cols, 0, concat, 0, cols.length);
        System.arraycopy(colscustom, 0, concat, cols.length, colscustom.length);
        return concat;
    }
}
