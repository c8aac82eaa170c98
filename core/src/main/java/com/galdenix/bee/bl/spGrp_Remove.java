/*
 * Runs spGrp_Remove for one grpid, declared through the constructor's id argument and set by
 * execute before running.
 */
package com.galdenix.bee.bl;

import com.galdenix.bee.dl.DM;
import com.galdenix.lib.dx.BProcSimple;

public class spGrp_Remove extends BProcSimple{

    public spGrp_Remove() {
        super(DM.getDM(), "spGrp_Remove", "grpid");
        initParams();
    }

    public void execute(String grpid) throws Exception{
        paramSetString("grpid", grpid);
        execute();
    }
}
