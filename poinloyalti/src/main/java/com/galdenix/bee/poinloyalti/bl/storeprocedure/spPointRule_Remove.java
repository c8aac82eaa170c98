/*
 * Runs the stored procedure spPointRule_Remove through BProcSimple on the default BDM. The boolean
 * constructor adds a dodelete input that the no-argument one lacks.
 */
package com.galdenix.bee.poinloyalti.bl.storeprocedure;

import com.borland.dx.dataset.Variant;
import com.galdenix.lib.dx.BDM;
import com.galdenix.lib.dx.BProcSimple;

public class spPointRule_Remove extends BProcSimple {
    public spPointRule_Remove() {
        super(BDM.getDefault(), "spPointRule_Remove", "poinruleno");
        initParams();
    }

    public spPointRule_Remove(boolean doDelete) {
        super(BDM.getDefault(), "spPointRule_Remove", "poinruleno");
        // The extra parameter is added before initParams so it is part of the initialised list,
        // and it gets its value only after that.
        paramAdd("dodelete", Variant.BOOLEAN, PARAM_IN);
        initParams();
        paramSetBoolean("dodelete", doDelete);
    }
}
