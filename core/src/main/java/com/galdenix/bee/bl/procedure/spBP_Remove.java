/*
 * Prepares the procedure "spBP_Remove" on BDM.getDefault(), keyed by a single "bpid" parameter
 * named in the constructor; it adds no execute overload.
 */
package com.galdenix.bee.bl.procedure;

import com.galdenix.lib.dx.BDM;
import com.galdenix.lib.dx.BProcSimple;

public class spBP_Remove extends BProcSimple {
    public spBP_Remove() {
        super(BDM.getDefault(), "spBP_Remove","bpid");
        initParams();
    }
}
