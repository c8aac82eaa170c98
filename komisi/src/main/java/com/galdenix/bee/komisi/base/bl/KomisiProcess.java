/*
 * Table model for commission process headers in komisiprocess, keyed by procsid. Each header holds
 * a commission type, a start and end date, the creator, the creation time and a reference. It
 * serves as the master table of KomisiProcessTrans.
 */
package com.galdenix.bee.komisi.base.bl;

import com.borland.dx.dataset.Variant;
import com.galdenix.lib.dx.BDM;
import com.galdenix.lib.dx.BTable;
import com.galdenix.lib.dx.Column;

public class KomisiProcess extends BTable {

    public KomisiProcess() {
        super(BDM.getDefault(), "komisiprocess", "procsid");
        Column[] cols = new Column[]{
            new Column("procsid", "procsid", Variant.STRING),
            new Column("komisitype", "komisitype", Variant.STRING),
            new Column("startdate", "startdate", Variant.DATE),
            new Column("enddate", "enddate", Variant.DATE),
            new Column("crtby", "crtby", Variant.STRING),
            new Column("crtdate", "crtdate", Variant.TIMESTAMP),
            new Column("komisiref", "komisiref", Variant.STRING)
        };
        // The dataset is opened in the constructor, so a new instance can be used as a master
        // table without further setup.
        createDataSet(cols);
        dataset.open();
    }

}
