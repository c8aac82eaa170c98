package com.galdenix.bee.bl.datagenerator.bl;

import com.galdenix.bee.bl.datagenerator.lib.dx.BDMTemplate;

/**
 * The bpacc table of the template database bee_template: the columns of
 * {@link com.galdenix.bee.bl.BPAcc}, loaded from and saved to BDMTemplate.
 */
public class BPAccTemplate extends com.galdenix.bee.bl.BPAcc {

    public BPAccTemplate() {
        bdm = BDMTemplate.getDefault();
        resolver.setDatabase(bdm.getDatabase());
    }
}
