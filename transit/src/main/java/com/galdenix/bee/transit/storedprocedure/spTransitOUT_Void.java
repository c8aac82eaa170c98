/*
 * Wraps the spsttrout_void stored procedure on the default BDM, passing sttrno to BProcSimple,
 * then calls initParams.
 */
package com.galdenix.bee.transit.storedprocedure;

import com.galdenix.lib.dx.BDM;
import com.galdenix.lib.dx.BProcSimple;

public class spTransitOUT_Void extends BProcSimple {

    public spTransitOUT_Void() {
        super(BDM.getDefault(), "spsttrout_void", "sttrno");
        initParams();
    }
}
