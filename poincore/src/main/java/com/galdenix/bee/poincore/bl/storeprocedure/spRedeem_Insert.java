/*
 * Binds stored procedure spRedeem_Insert on the default BDM with field redeemno, then runs initParams.
 */
package com.galdenix.bee.poincore.bl.storeprocedure;

import com.galdenix.lib.dx.BDM;
import com.galdenix.lib.dx.BProcSimple;

public class spRedeem_Insert extends BProcSimple {

    public spRedeem_Insert() {
        super(BDM.getDefault(), "spRedeem_Insert", "redeemno");
        initParams();
    }
}
