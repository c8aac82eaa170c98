/*
 * Binds stored procedure spPoinAdj_Void on the default BDM with field poinadjno, then runs initParams.
 */
package com.galdenix.bee.poincore.bl.storeprocedure;

import com.galdenix.lib.dx.BDM;
import com.galdenix.lib.dx.BProcSimple;

public class spPoinAdj_Void extends BProcSimple {

    public spPoinAdj_Void() {
        super(BDM.getDefault(), "spPoinAdj_Void", "poinadjno");
        initParams();
    }
}
