/*
 * Extends the stock-adjustment master table with one boolean column, iscsv, which is added after
 * all the base columns so their order and positions stay the same.
 */
package com.galdenix.bee.opnamecsvimport.bl;

import com.galdenix.bee.bl.SAdj;
import com.galdenix.lib.dx.Column;
import com.borland.dx.dataset.Variant;

public class SAdjCustom extends SAdj {

    @Override
    protected Column[] addAdditionalColumn(Column[] cols) {
        /* custom flag of sadj */
        Column col1 = new Column("iscsv", "iscsv", Variant.BOOLEAN);
        col1.setResolvable(false);
        Column[] colscustom = {col1};
        // The result has one more entry than cols. For example, 10 base columns give 11, with
        // iscsv at index 10.
        Column[] concat = new Column[cols.length + colscustom.length];
        System.arraycopy(cols, 0, concat, 0, cols.length);
        System.arraycopy(colscustom, 0, concat, cols.length, colscustom.length);
        return concat;
    }

}
