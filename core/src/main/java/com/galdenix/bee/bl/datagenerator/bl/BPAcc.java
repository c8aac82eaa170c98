package com.galdenix.bee.bl.datagenerator.bl;

import com.borland.dx.dataset.DataSetView;

/**
 * The bpacc table of the new database, filled by the data generator from the template rows.
 */
public class BPAcc extends com.galdenix.bee.bl.BPAcc {

    public void new_ValueGenerator(DataSetView dsv) {
        TemplateRows.copy(this, dsv);
    }
}
