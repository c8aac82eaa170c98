/*
 * Binds stored procedure sppoinsret_new on the default BDM with field poinno, then prepares its
 * parameters.
 */
package com.galdenix.bee.poincore.bl.storeprocedure;

import com.galdenix.lib.dx.BDM;
import com.galdenix.lib.dx.BProcSimple;

public class spPoinSret_New extends BProcSimple {

    public spPoinSret_New() {
        super(BDM.getDefault(), "sppoinsret_new", "poinno");
        initParams();
    }
}
