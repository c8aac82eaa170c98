package com.galdenix.bee.bl.datagenerator.bl;

import com.borland.dx.dataset.DataSetView;

/**
 * The item table of the new database, filled by the data generator from the template rows.
 */
public class Item extends com.galdenix.bee.bl.Item {

    public void New_ValueGenerator(DataSetView dsv) {
        TemplateRows.copy(this, dsv);
    }
}
