/*
 * Binds stored procedure spRedeem_Void on the default BDM with field redimno, then prepares its
 * parameters.
 */
package com.galdenix.bee.poincore.bl.storeprocedure;

import com.galdenix.lib.dx.BDM;
import com.galdenix.lib.dx.BProcSimple;

public class spRedeem_Void extends BProcSimple {

    public spRedeem_Void() {
        super(BDM.getDefault(), "spRedeem_Void", "redimno");
        initParams();
    }
}
