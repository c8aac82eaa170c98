/*
 * Binds stored procedure spRedeem_New on the default BDM with field redimno, then prepares its
 * parameters.
 */
package com.galdenix.bee.poincore.bl.storeprocedure;

import com.galdenix.lib.dx.BDM;
import com.galdenix.lib.dx.BProcSimple;

public class spRedeem_New extends BProcSimple {

    public spRedeem_New() {
        super(BDM.getDefault(), "spRedeem_New", "redimno");
        initParams();
    }
}
