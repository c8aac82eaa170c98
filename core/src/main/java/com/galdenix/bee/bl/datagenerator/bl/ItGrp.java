package com.galdenix.bee.bl.datagenerator.bl;

import com.borland.dx.dataset.DataSetView;

/**
 * The itgrp table of the new database, filled by the data generator from the template rows.
 */
public class ItGrp extends com.galdenix.bee.bl.ItGrp {

    public void New_ValueGenerator(DataSetView dsv) {
        TemplateRows.copy(this, dsv);
    }
}
