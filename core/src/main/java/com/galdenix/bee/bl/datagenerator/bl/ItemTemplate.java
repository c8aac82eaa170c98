package com.galdenix.bee.bl.datagenerator.bl;

import com.galdenix.bee.bl.datagenerator.lib.dx.BDMTemplate;

/**
 * The item table of the template database bee_template: the columns of
 * {@link com.galdenix.bee.bl.Item}, loaded from and saved to BDMTemplate.
 */
public class ItemTemplate extends com.galdenix.bee.bl.Item {

    public ItemTemplate() {
        bdm = BDMTemplate.getDefault();
        resolver.setDatabase(bdm.getDatabase());
    }
}
