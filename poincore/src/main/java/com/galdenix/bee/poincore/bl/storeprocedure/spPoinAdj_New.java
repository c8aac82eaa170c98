/*
 * Binds stored procedure spPoinAdj_New on the default BDM with field poinadjno, then runs initParams.
 */
package com.galdenix.bee.poincore.bl.storeprocedure;

import com.galdenix.lib.dx.BDM;
import com.galdenix.lib.dx.BProcSimple;

public class spPoinAdj_New extends BProcSimple {

    public spPoinAdj_New() {
        super(BDM.getDefault(), "spPoinAdj_New", "poinadjno");
        initParams();
    }
}
