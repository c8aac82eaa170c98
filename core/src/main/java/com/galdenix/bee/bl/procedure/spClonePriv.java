/*
 * Runs the procedure "spclonepriv" with a source group id and a destination group id.
 */
package com.galdenix.bee.bl.procedure;

import com.galdenix.lib.dx.BDM;
import com.galdenix.lib.dx.BProcSimple;
import com.borland.dx.dataset.Variant;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class spClonePriv extends BProcSimple {
    private static Logger logger = LoggerFactory.getLogger(spClonePriv.class);

    /**
     * "grpidSrc" is registered before "grpidDst"; initParams is called last, once both parameters
     * exist.
     */
    public spClonePriv() {
        super(BDM.getDefault(), "spclonepriv");
        paramAdd("grpidSrc",Variant.STRING, PARAM_IN);        
        paramAdd("grpidDst",Variant.STRING, PARAM_IN);
        initParams();
    }

    /**
     * The source id goes into "grpidSrc" and the destination id into "grpidDst"; swapping the
     * arguments reverses the direction of the clone.
     */
    public void execute(String grpidSrc,String grpidDst) throws Exception {
        paramSetString("grpidSrc", grpidSrc);
        paramSetString("grpidDst", grpidDst);        
        super.execute();
    }

}
