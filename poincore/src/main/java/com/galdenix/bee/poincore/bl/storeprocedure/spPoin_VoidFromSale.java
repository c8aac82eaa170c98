/*
 * Binds stored procedure spPoin_VoidFromSale on the default BDM with field poinno, then prepares
 * parameters through initParams.
 */
package com.galdenix.bee.poincore.bl.storeprocedure;

import com.galdenix.lib.dx.BDM;
import com.galdenix.lib.dx.BProcSimple;

public class spPoin_VoidFromSale extends BProcSimple {

    public spPoin_VoidFromSale() {
        super(BDM.getDefault(), "spPoin_VoidFromSale", "poinno");
        initParams();
    }
}
