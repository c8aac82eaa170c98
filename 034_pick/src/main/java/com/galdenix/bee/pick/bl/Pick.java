/*
 * Maps the pick header table, keyed by pickno, to a dataset. Its columns hold the pick date, a
 * note and created/updated audit stamps.
 */
package com.galdenix.bee.pick.bl;

import com.galdenix.lib.dx.BDM;
import com.galdenix.lib.dx.BTable;
import com.galdenix.lib.dx.Column;

public class Pick extends BTable{

    public Pick(){
        super(BDM.getDefault(), "pick", "pickno");
        Column[] cols = {
            new Column("pickno", "pickno", 16),
            new Column("pickdate", "pickdate", 13),
            new Column("picknote", "picknote", 16),
            new Column("crtby", "crtby", 16),
            new Column("crtdate", "crtdate", 15),
            new Column("updby", "updby", 16),
            new Column("upddate", "upddate", 15)
        };
        // The dataset is built from these columns and opened before the constructor returns, so a
        // new Pick is ready for use.
        createDataSet(cols);
        dataset.open();
    }

}
