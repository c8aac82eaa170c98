package com.galdenix.bee.bl.datagenerator.bl;

import com.borland.dx.dataset.DataSetView;

/**
 * The model table of the new database, filled by the data generator from the template rows.
 */
public class Model extends com.galdenix.bee.bl.Model {

    public void New_ValueGenerator(DataSetView dsv) {
        TemplateRows.copy(this, dsv);
    }
}
