/*
 * Rcv variant whose column hook returns a new array with every given column followed by aprdate
 * and aprnote. For 14 given columns the result has 16, with aprnote at index 15, and the input
 * array is left as it was.
 */
package com.galdenix.bee.auth.bl;

import com.borland.dx.dataset.Variant;
import com.galdenix.bee.bl.Rcv;
import com.galdenix.lib.dx.Column;

public class RcvAuthorization extends Rcv {

    protected Column[] addAdditionalColumn(Column[] cols) {
        Column col1 = new Column("aprdate", "aprdate", Variant.TIMESTAMP);
        Column col2 = new Column("aprnote", "aprnote", Variant.STRING);

        Column[] colscustom = new Column[]{col1, col2};
        Column[] concat = new Column[cols.length + colscustom.length];
        System.arraycopy(cols, 0, concat, 0, cols.length);
        System.arraycopy(colscustom, 0, concat, cols.length, colscustom.length);
        return concat;

    }

}
