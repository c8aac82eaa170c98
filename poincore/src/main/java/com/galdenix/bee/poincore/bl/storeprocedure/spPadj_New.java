/*
 * Binds stored procedure spPadj_New on the default BDM with field padjno, then runs initParams.
 */
package com.galdenix.bee.poincore.bl.storeprocedure;

import com.galdenix.lib.dx.BDM;
import com.galdenix.lib.dx.BProcSimple;

public class spPadj_New extends BProcSimple {

    public spPadj_New() {
        super(BDM.getDefault(), "spPadj_New", "padjno");
        initParams();
    }
}
