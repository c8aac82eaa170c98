/*
 * Runs the procedure "spgeneratepriv" for one group id, which is registered with paramAdd rather
 * than through the constructor.
 */
package com.galdenix.bee.bl.procedure;

import com.galdenix.lib.dx.BDM;
import com.galdenix.lib.dx.BProcSimple;
import com.borland.dx.dataset.Variant;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class spGeneratePriv extends BProcSimple {
    private static Logger logger = LoggerFactory.getLogger(spGeneratePriv.class);

    /**
     * Only one input, "grpid", is registered before initParams.
     */
    public spGeneratePriv() {
        super(BDM.getDefault(), "spgeneratepriv");
        paramAdd("grpid",Variant.STRING, PARAM_IN);        
               
        initParams();
    }

    /**
     * The name "grpid" must match the one registered in the constructor.
     */
    public void execute(String grpid) throws Exception {
        paramSetString("grpid", grpid);        
        super.execute();
    }

}
