/*
 * Prepares the procedure named "spCasha_New_NoIns", not "spCashA_New", keyed by a single "cashano"
 * parameter, with no execute overload.
 */
package com.galdenix.bee.bl.procedure;

import com.galdenix.lib.dx.BDM;
import com.galdenix.lib.dx.BProcSimple;

public class spCashA_New extends BProcSimple {
    public spCashA_New() {
        super(BDM.getDefault(), "spCasha_New_NoIns","cashano");
        initParams();
    }
}
