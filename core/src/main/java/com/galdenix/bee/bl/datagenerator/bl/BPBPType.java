package com.galdenix.bee.bl.datagenerator.bl;

import com.borland.dx.dataset.DataSetView;

/**
 * The bpbptype table of the new database, filled by the data generator from the template rows.
 */
public class BPBPType extends com.galdenix.bee.bl.BPBPType {

    public void new_ValueGenerator(DataSetView dsv) {
        TemplateRows.copy(this, dsv);
    }
}
