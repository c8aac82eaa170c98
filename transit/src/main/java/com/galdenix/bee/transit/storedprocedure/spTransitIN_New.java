/*
 * Wraps the spsttrin_new stored procedure on the default BDM, passing sttrno to BProcSimple, then
 * calls initParams.
 */
package com.galdenix.bee.transit.storedprocedure;

import com.galdenix.lib.dx.BDM;
import com.galdenix.lib.dx.BProcSimple;

public class spTransitIN_New extends BProcSimple {

    public spTransitIN_New() {
        super(BDM.getDefault(), "spsttrin_new", "sttrno");
        initParams();
    }
}
