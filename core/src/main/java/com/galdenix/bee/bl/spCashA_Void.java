/*
 * Binds the procedure spCashA_Void with the id parameter cashano, leaving setting and running to
 * BProcSimple.
 */
package com.galdenix.bee.bl;

import com.galdenix.bee.dl.DM;
import com.galdenix.lib.dx.BProcSimple;

public class spCashA_Void extends BProcSimple{

    public spCashA_Void() {
        super(DM.getDM(), "spCashA_Void", "cashano");
        initParams();
    }
}
