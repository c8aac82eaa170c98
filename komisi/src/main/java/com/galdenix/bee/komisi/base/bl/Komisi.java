/*
 * Builds the column list for the komisi table and opens its dataset during construction, so a new
 * instance is ready to use at once.
 */
package com.galdenix.bee.komisi.base.bl;

import com.borland.dx.dataset.Variant;
import com.galdenix.lib.dx.BDM;
import com.galdenix.lib.dx.BTable;
import com.galdenix.lib.dx.Column;

/**
 * Commission header table keyed by komisino.
 */
public class Komisi extends BTable{

    public Komisi() {
        // The key string komisino must match a column name in the list below, so rename both
        // together.
        super(BDM.getDefault(), "komisi", "komisino");
        // crcid and procsid tie the header to a currency and to the process run that produced it.
        Column[] col = new Column[]{
            new Column("komisino", "komisino", Variant.STRING),
            new Column("komisidate", "komisidate", Variant.DATE),
            new Column("komisitype", "komisitype", Variant.STRING),
            new Column("komisiitype", "komisiitype", Variant.STRING),
            new Column("startdate", "startdate", Variant.DATE),
            new Column("enddate", "enddate", Variant.DATE),
            new Column("reftype", "reftype", Variant.STRING),
            new Column("totalamt", "totalamt", Variant.BIGDECIMAL),
            new Column("crcid", "crcid", Variant.STRING),
            new Column("refno", "refno", Variant.STRING),
            new Column("plugin", "plugin", Variant.STRING),
            new Column("procsid", "procsid", Variant.STRING)
        };
        // The dataset is built from this array, so every column has to be in it before this call.
        createDataSet(col);
        // Because open runs in the constructor, callers need no separate open step.
        dataset.open();
    }
    
}
