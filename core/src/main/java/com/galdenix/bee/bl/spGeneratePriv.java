/*
 * Runs spgeneratepriv for one group, passing grpid as its only STRING input, set by execute just
 * before the procedure runs.
 */
package com.galdenix.bee.bl;

import com.galdenix.bee.dl.DM;
import com.galdenix.lib.dx.BProcSimple;
import com.borland.dx.dataset.Variant;

public class spGeneratePriv extends BProcSimple{

    public spGeneratePriv() {
        super(DM.getDM(), "spgeneratepriv");
        paramAdd("grpid", Variant.STRING, PARAM_IN);
        initParams();
    }
    
    public void execute(String grpid) throws Exception{
        paramSetString("grpid", grpid);
        execute();
    }
}
