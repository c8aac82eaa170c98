/*
 * Runs spItGrp_Reset for one itgrpid, declared through the constructor's id argument and set by
 * execute before running.
 */
package com.galdenix.bee.bl;

import com.galdenix.bee.dl.DM;
import com.galdenix.lib.dx.BProcSimple;

public class spItGrp_Reset extends BProcSimple{

    public spItGrp_Reset() {
        super(DM.getDM(), "spItGrp_Reset", "itgrpid");
        initParams();
    }
    
    public void execute(String itgrpid) throws Exception{
        paramSetString("itgrpid", itgrpid);
        execute();
    }
}
