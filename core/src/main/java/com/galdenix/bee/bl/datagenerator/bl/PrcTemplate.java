package com.galdenix.bee.bl.datagenerator.bl;

import com.galdenix.bee.bl.datagenerator.lib.dx.BDMTemplate;

/**
 * The prc table of the template database bee_template: the columns of
 * {@link com.galdenix.bee.bl.Prc}, loaded from and saved to BDMTemplate.
 */
public class PrcTemplate extends com.galdenix.bee.bl.Prc {

    public PrcTemplate() {
        bdm = BDMTemplate.getDefault();
        resolver.setDatabase(bdm.getDatabase());
    }
}
