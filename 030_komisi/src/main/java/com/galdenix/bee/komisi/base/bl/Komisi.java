package com.galdenix.bee.komisi.base.bl;

import com.galdenix.lib.dx.BDM;
import com.galdenix.lib.dx.BTable;
import com.galdenix.lib.dx.Column;

/**
 * Commission header table keyed by komisino.
 */
public class Komisi extends BTable{

    public Komisi() {
        super(BDM.getDefault(), "komisi", "komisino");
        // crcid and procsid tie the header to a currency and to the process run that produced it.
        Column[] col = new Column[]{
            new Column("komisino", "komisino", 16),
            new Column("komisidate", "komisidate", 13),
            new Column("komisitype", "komisitype", 16),
            new Column("komisiitype", "komisiitype", 16),
            new Column("startdate", "startdate", 13),
            new Column("enddate", "enddate", 13),
            new Column("reftype", "reftype", 16),
            new Column("totalamt", "totalamt", 10),
            new Column("crcid", "crcid", 16),
            new Column("refno", "refno", 16),
            new Column("plugin", "plugin", 16),
            new Column("procsid", "procsid", 16)
        };
        createDataSet(col);
        dataset.open();
    }
    
}
