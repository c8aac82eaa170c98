/*
 * Runs spBP_Reset for one bpid, declared through the constructor's id argument and set by execute.
 */
package com.galdenix.bee.bl;

import com.galdenix.bee.dl.DM;
import com.galdenix.lib.dx.BProcSimple;

public class spBP_Reset extends BProcSimple{

    public spBP_Reset() {
        super(DM.getDM(), "spBP_Reset", "bpid");
        initParams();
    }

    public void execute(String bpid) throws Exception{
        paramSetString("bpid", bpid);
        execute();
    }
}
