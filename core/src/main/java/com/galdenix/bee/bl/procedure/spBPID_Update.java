/*
 * Runs the procedure named "spBPID_Update" with two string inputs, an old and a new BPID, set and
 * executed in one call.
 */
package com.galdenix.bee.bl.procedure;

import com.galdenix.lib.dx.BDM;
import com.galdenix.lib.dx.BProcSimple;
import com.borland.dx.dataset.Variant;

public class spBPID_Update extends BProcSimple {
    public spBPID_Update() {
        super(BDM.getDefault(), "spBPID_Update");
        paramAdd("oldBPID", Variant.STRING, PARAM_IN);
        paramAdd("newBPID", Variant.STRING, PARAM_IN);
        initParams();
    }

    /**
     * Both values are set before super.execute(), so the run always uses the pair passed here and
     * not values left over from an earlier call.
     */
    public void execute(String oldid, String newid) throws Exception {
        this.paramSetString("oldBPID", oldid);
        this.paramSetString("newBPID", newid);
        super.execute();
    }
}
