/*
 * Wraps "spModel_Reset" with a single parameter, "modelid", and adds an execute overload that
 * fills that parameter and runs in one call.
 */
package com.galdenix.bee.bl.procedure;

import com.galdenix.lib.dx.BDM;
import com.galdenix.lib.dx.BProcSimple;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class spModel_Reset extends BProcSimple {
    private static Logger logger = LoggerFactory.getLogger(spModel_Reset.class);

    public spModel_Reset() {
        super(BDM.getDefault(), "spModel_Reset", "modelid");
        initParams();
    }
    
    /**
     * Sets modelid, then runs the inherited no-argument execute.
     */
    public void execute(String modelid) throws Exception {
        paramSetString("modelid", modelid);
        execute();
    }
}
