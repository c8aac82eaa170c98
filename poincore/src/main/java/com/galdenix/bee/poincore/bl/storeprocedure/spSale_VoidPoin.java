/*
 * Binds stored procedure spSale_VoidPoin on the default BDM with field saleno, then prepares its
 * parameters.
 */
package com.galdenix.bee.poincore.bl.storeprocedure;

import com.galdenix.lib.dx.BDM;
import com.galdenix.lib.dx.BProcSimple;

public class spSale_VoidPoin extends BProcSimple {

    public spSale_VoidPoin() {
        super(BDM.getDefault(), "spSale_VoidPoin", "saleno");
        initParams();
    }
}
