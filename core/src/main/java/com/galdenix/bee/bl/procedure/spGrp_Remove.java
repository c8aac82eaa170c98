/*
 * Runs the procedure "spGrp_Remove" for one group id.
 */
package com.galdenix.bee.bl.procedure;

import com.galdenix.lib.dx.BDM;
import com.galdenix.lib.dx.BProcSimple;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class spGrp_Remove extends BProcSimple {
    private static Logger logger = LoggerFactory.getLogger(spGrp_Remove.class);

    /**
     * "grpid" is named by the constructor's third argument and is not registered with paramAdd.
     */
    public spGrp_Remove() {
        super(BDM.getDefault(), "spGrp_Remove","grpid");
        initParams();
    }

    /**
     * The id is set under that same "grpid" name just before the run.
     */
    public void execute(String grpid) throws Exception {
        paramSetString("grpid", grpid);        
        super.execute();
    }

}
