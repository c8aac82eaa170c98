package com.galdenix.bee.bl.datagenerator.bl;

import com.galdenix.bee.bl.datagenerator.lib.dx.BDMTemplate;

/**
 * The model table of the template database bee_template: the columns of
 * {@link com.galdenix.bee.bl.Model}, loaded from and saved to BDMTemplate.
 */
public class ModelTemplate extends com.galdenix.bee.bl.Model {

    public ModelTemplate() {
        bdm = BDMTemplate.getDefault();
        resolver.setDatabase(bdm.getDatabase());
    }
}
