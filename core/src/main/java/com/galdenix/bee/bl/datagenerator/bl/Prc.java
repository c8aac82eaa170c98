package com.galdenix.bee.bl.datagenerator.bl;

import com.borland.dx.dataset.DataSetView;

/**
 * The prc table of the new database, filled by the data generator from the template rows.
 */
public class Prc extends com.galdenix.bee.bl.Prc {

    public void New_ValueGenerator(DataSetView dsv) {
        TemplateRows.copy(this, dsv);
    }
}
