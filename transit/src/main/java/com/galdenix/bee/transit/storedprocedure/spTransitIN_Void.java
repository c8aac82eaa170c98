/*
 * Wraps the spStTrIn_Void stored procedure on the default BDM, passing sttrno to BProcSimple, then
 * calls initParams.
 */
package com.galdenix.bee.transit.storedprocedure;

import com.galdenix.lib.dx.BDM;
import com.galdenix.lib.dx.BProcSimple;

public class spTransitIN_Void extends BProcSimple {

    public spTransitIN_Void() {
        super(BDM.getDefault(), "spStTrIn_Void", "sttrno");
        initParams();
    }
}
