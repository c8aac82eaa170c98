/*
 * Runs the procedure "spBP_Reset" for one bpid string.
 */
package com.galdenix.bee.bl.procedure;

import com.galdenix.lib.dx.BDM;
import com.galdenix.lib.dx.BProcSimple;

public class spBP_Reset extends BProcSimple {
    public spBP_Reset() {
        super(BDM.getDefault(), "spBP_Reset","bpid");
        initParams();
    }

    /**
     * "bpid" is never registered with paramAdd; the constructor's third argument names it, and
     * paramSetString sets it here before the run.
     */
    public void execute(String bpid) throws Exception {
        this.paramSetString("bpid", bpid);
        super.execute();
    }
}
