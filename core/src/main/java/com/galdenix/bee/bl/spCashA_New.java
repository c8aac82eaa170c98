/*
 * Binds the procedure spCasha_New_NoIns with the id parameter cashano, leaving setting and running
 * to BProcSimple.
 */
package com.galdenix.bee.bl;

import com.galdenix.bee.dl.DM;
import com.galdenix.lib.dx.BProcSimple;

public class spCashA_New extends BProcSimple{

    public spCashA_New() {
        super(DM.getDM(), "spCasha_New_NoIns", "cashano");
        initParams();
    }
}
