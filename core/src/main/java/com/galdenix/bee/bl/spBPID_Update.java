/*
 * Runs spBPID_Update with two string inputs, the old and new BPID, bound as oldBPID and newBPID
 * from execute's two arguments in that order.
 */
package com.galdenix.bee.bl;

import com.galdenix.bee.dl.DM;
import com.galdenix.lib.dx.BProcSimple;
import com.borland.dx.dataset.Variant;

public class spBPID_Update extends BProcSimple{

    public spBPID_Update() {
        super(DM.getDM(), "spBPID_Update");
        paramAdd("oldBPID", Variant.STRING, PARAM_IN);
        paramAdd("newBPID", Variant.STRING, PARAM_IN);
        initParams();
    }

    public void execute(String oldid, String newid) throws Exception{
        paramSetString("oldBPID", oldid);
        paramSetString("newBPID", newid);
        execute();
    }
    
}
