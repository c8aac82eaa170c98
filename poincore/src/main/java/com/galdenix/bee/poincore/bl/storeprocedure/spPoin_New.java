/*
 * Binds stored procedure spPoin_New on the default BDM with field poinno, then runs initParams.
 */
package com.galdenix.bee.poincore.bl.storeprocedure;

import com.galdenix.lib.dx.BDM;
import com.galdenix.lib.dx.BProcSimple;

public class spPoin_New extends BProcSimple {

    public spPoin_New() {
        super(BDM.getDefault(), "spPoin_New", "poinno");
        initParams();
    }
}
