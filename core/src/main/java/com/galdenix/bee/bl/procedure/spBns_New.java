/*
 * Prepares the procedure "spBns_New", keyed by a single "bnsno" parameter named in the
 * constructor; it adds no execute overload.
 */
package com.galdenix.bee.bl.procedure;

import com.galdenix.lib.dx.BDM;
import com.galdenix.lib.dx.BProcSimple;

public class spBns_New extends BProcSimple {
    public spBns_New() {
        super(BDM.getDefault(), "spBns_New","bnsno");
        initParams();
    }
}
