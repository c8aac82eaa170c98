/*
 * Binds stored procedure spPoin_VoidFromSret on the default BDM with field sretno, then prepares
 * parameters through initParams.
 */
package com.galdenix.bee.poincore.bl.storeprocedure;

import com.galdenix.lib.dx.BDM;
import com.galdenix.lib.dx.BProcSimple;

public class spPoin_VoidFromSret extends BProcSimple {

    public spPoin_VoidFromSret() {
        super(BDM.getDefault(), "spPoin_VoidFromSret", "sretno");
        initParams();
    }
}
