/*
 * Runs the procedure "spItGrp_Reset" for one item group id.
 */
package com.galdenix.bee.bl.procedure;

import com.galdenix.lib.dx.BDM;
import com.galdenix.lib.dx.BProcSimple;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class spItGrp_Reset extends BProcSimple {
    private static Logger logger = LoggerFactory.getLogger(spItGrp_Reset.class);

    /**
     * "itgrpid" is named by the constructor's third argument; no paramAdd call is made.
     */
    public spItGrp_Reset() {
        super(BDM.getDefault(), "spItGrp_Reset","itgrpid");
        initParams();
    }

    /**
     * The id is set under that same "itgrpid" name, then the procedure runs.
     */
    public void execute(String itgrpid) throws Exception {
        paramSetString("itgrpid", itgrpid);        
        super.execute();
    }

}
