package com.galdenix.bee.komisi.base.bl;

import com.galdenix.lib.dx.BDM;
import com.galdenix.lib.dx.BTable;
import com.galdenix.lib.dx.Column;

/**
 * One row per processing run, keyed by procsid.
 */
public class KomisiProcess extends BTable {

    public KomisiProcess() {
        super(BDM.getDefault(), "komisiprocess", "procsid");
        // crtby and crtdate record who ran the process and when.
        Column[] cols = new Column[]{
            new Column("procsid", "procsid", 16),
            new Column("komisitype", "komisitype", 16),
            new Column("startdate", "startdate", 13),
            new Column("enddate", "enddate", 13),
            new Column("crtby", "crtby", 16),
            new Column("crtdate", "crtdate", 15),
            new Column("komisiref", "komisiref", 16)
        };
        createDataSet(cols);
        dataset.open();
    }

}
