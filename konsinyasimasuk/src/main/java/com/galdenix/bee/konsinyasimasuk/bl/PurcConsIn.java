/*
 * Adds one resolvable boolean column, isconsin, to the purchase columns by returning a new array
 * with the base columns first and the new column appended last.
 */
package com.galdenix.bee.konsinyasimasuk.bl;

import com.galdenix.bee.bl.Purc;
import com.galdenix.lib.dx.Column;
import com.borland.dx.dataset.Variant;

public class PurcConsIn extends Purc {
    
     protected Column[] addAdditionalColumn(Column[] cols) {
        Column col1 = new Column("isconsin", "isconsin", Variant.BOOLEAN);
        col1.setResolvable(true);
        Column[] colscustom = new Column[]{col1
        };
        // Example: a base array of 10 columns comes back with 11, with isconsin at index 10.
        Column[] concat = new Column[cols.length + colscustom.length];
        System.arraycopy(cols, 0, concat, 0, cols.length);
        System.arraycopy(colscustom, 0, concat, cols.length, colscustom.length);
        return concat;
     }
    
}
