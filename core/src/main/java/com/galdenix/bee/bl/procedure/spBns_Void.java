/*
 * Prepares the procedure "spBns_Void", keyed by the same single "bnsno" parameter as spBns_New,
 * with no execute overload.
 */
package com.galdenix.bee.bl.procedure;

import com.galdenix.lib.dx.BDM;
import com.galdenix.lib.dx.BProcSimple;

public class spBns_Void extends BProcSimple {
    public spBns_Void() {
        super(BDM.getDefault(), "spBns_Void","bnsno");
        initParams();
    }
}
