/*
 * Binds stored procedure spPadj_Void on the default BDM with field padjno, then prepares its
 * parameters.
 */
package com.galdenix.bee.poincore.bl.storeprocedure;

import com.galdenix.lib.dx.BDM;
import com.galdenix.lib.dx.BProcSimple;

public class spPadj_Void extends BProcSimple {

    public spPadj_Void() {
        super(BDM.getDefault(), "spPadj_Void", "padjno");
        initParams();
    }
}
