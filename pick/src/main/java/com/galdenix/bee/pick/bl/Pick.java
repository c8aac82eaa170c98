/*
 * Maps the pick header table, keyed by pickno, to a dataset. Its columns hold the pick date, a
 * note and created/updated audit stamps.
 */
package com.galdenix.bee.pick.bl;

import com.borland.dx.dataset.Variant;
import com.galdenix.lib.dx.BDM;
import com.galdenix.lib.dx.BTable;
import com.galdenix.lib.dx.Column;

public class Pick extends BTable{

    public Pick(){
        super(BDM.getDefault(), "pick", "pickno");
        Column[] cols = {
            new Column("pickno", "pickno", Variant.STRING),
            new Column("pickdate", "pickdate", Variant.DATE),
            new Column("picknote", "picknote", Variant.STRING),
            new Column("crtby", "crtby", Variant.STRING),
            new Column("crtdate", "crtdate", Variant.TIMESTAMP),
            new Column("updby", "updby", Variant.STRING),
            new Column("upddate", "upddate", Variant.TIMESTAMP)
        };
        // The dataset is built from these columns and opened before the constructor returns, so a
        // new Pick is ready for use.
        createDataSet(cols);
        dataset.open();
    }

}
