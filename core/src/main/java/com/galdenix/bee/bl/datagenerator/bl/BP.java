package com.galdenix.bee.bl.datagenerator.bl;

import com.borland.dx.dataset.DataSetView;

/**
 * The bp table of the new database, filled by the data generator from the template rows.
 */
public class BP extends com.galdenix.bee.bl.BP {

    private static BP bp = null;

    public static synchronized BP getInstance() {
        if (bp == null) {
            bp = new BP();
        }
        return bp;
    }

    public void new_ValueGenerator(DataSetView dsv) {
        TemplateRows.copy(this, dsv);
    }
}
