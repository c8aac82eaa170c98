/*
 * Runs spclonepriv with two group ids, grpidSrc and grpidDst, both STRING inputs, set from
 * execute's arguments in the same order before running.
 */
package com.galdenix.bee.bl;

import com.galdenix.bee.dl.DM;
import com.galdenix.lib.dx.BProcSimple;
import com.borland.dx.dataset.Variant;

public class spClonePriv extends BProcSimple{

    public spClonePriv() {
        super(DM.getDM(), "spclonepriv");
        paramAdd("grpidSrc", Variant.STRING, PARAM_IN);
        paramAdd("grpidDst", Variant.STRING, PARAM_IN);
        initParams();
    }
    
    public void execute(String grpidSrc, String grpidDst) throws Exception{
        paramSetString("grpidSrc", grpidSrc);
        paramSetString("grpidDst", grpidDst);
        execute();
    }
}
