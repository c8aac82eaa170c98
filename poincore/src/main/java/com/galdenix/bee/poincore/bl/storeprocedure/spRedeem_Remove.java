/*
 * Binds stored procedure spRedeem_Remove on the default BDM with field redeemno. The boolean
 * constructor adds a dodelete flag; the no-argument one leaves it undeclared.
 */
package com.galdenix.bee.poincore.bl.storeprocedure;

import com.borland.dx.dataset.Variant;
import com.galdenix.lib.dx.BDM;
import com.galdenix.lib.dx.BProcSimple;

public class spRedeem_Remove extends BProcSimple {

    public spRedeem_Remove() {
        super(BDM.getDefault(), "spRedeem_Remove", "redeemno");
        initParams();
    }

    public spRedeem_Remove(boolean doDelete) {
        super(BDM.getDefault(), "spRedeem_Remove", "redeemno");
        paramAdd("dodelete", Variant.BOOLEAN, PARAM_IN);
        initParams();
        paramSetBoolean("dodelete", doDelete);
    }
}
