/*
 * Prepares the procedure "spCashA_Void", keyed by a single "cashano" parameter named in the
 * constructor; it adds no execute overload.
 */
package com.galdenix.bee.bl.procedure;

import com.galdenix.lib.dx.BDM;
import com.galdenix.lib.dx.BProcSimple;

public class spCashA_Void extends BProcSimple {
    public spCashA_Void() {
        super(BDM.getDefault(), "spCashA_Void","cashano");
        initParams();
    }
}
