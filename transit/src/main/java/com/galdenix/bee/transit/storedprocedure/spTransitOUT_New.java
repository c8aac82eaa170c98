/*
 * Wraps the spsttrout_new stored procedure on the default BDM, passing sttrno to BProcSimple, then
 * calls initParams.
 */
package com.galdenix.bee.transit.storedprocedure;

import com.galdenix.lib.dx.BDM;
import com.galdenix.lib.dx.BProcSimple;

public class spTransitOUT_New extends BProcSimple {

    public spTransitOUT_New() {
        super(BDM.getDefault(), "spsttrout_new", "sttrno");
        initParams();
    }
}
