/*
 * Constructing the object creates both tables through BTableProvider and passes the view from
 * getDsvPrc to the Prc table's generator. Nothing here catches an exception, so a failure leaves
 * the constructor.
 */
package com.galdenix.bee.bl.datagenerator;

import com.galdenix.bee.bl.datagenerator.bl.Prc;
import com.galdenix.bee.bl.datagenerator.bl.PrcTemplate;
import com.galdenix.lib.dx.provider.BTableProvider;

public class CopyPrc {

    PrcTemplate prct = (PrcTemplate) BTableProvider.createTable(PrcTemplate.class);
    Prc prc = (Prc) BTableProvider.createTable(Prc.class);
    ListDsvTemplate cp = ListDsvTemplate.getInstance();

    public CopyPrc() {
        prc.New_ValueGenerator(cp.getDsvPrc());
    }
}
