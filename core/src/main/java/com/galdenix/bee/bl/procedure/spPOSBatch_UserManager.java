/*
 * Wraps "spPOSBatch_UserManager" with one parameter, "objid"; execute(objid) sets it and then runs
 * the inherited no-argument execute.
 */
package com.galdenix.bee.bl.procedure;

import com.galdenix.lib.dx.BDM;
import com.galdenix.lib.dx.BProcSimple;

public class spPOSBatch_UserManager extends BProcSimple {
    
    public spPOSBatch_UserManager() {
        super(BDM.getDefault(), "spPOSBatch_UserManager", "objid");
        initParams();
    }

    public void execute(String objid) throws Exception{
        paramSetString("objid", objid);
        execute();
    }
}
