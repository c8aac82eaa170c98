/*
 * Runs spCash_Remove for one cashid, declared as the STRING input cashid and set by execute
 * immediately before running.
 */
package com.galdenix.bee.bl;

import com.galdenix.bee.dl.DM;
import com.galdenix.lib.dx.BProcSimple;
import com.borland.dx.dataset.Variant;

public class spCash_Remove extends BProcSimple{

    public spCash_Remove() {
        super(DM.getDM(), "spCash_Remove");
        paramAdd("cashid", Variant.STRING, PARAM_IN);
        initParams();
    }
    
    public void execute(String cashid) throws Exception{
        paramSetString("cashid", cashid);
        execute();
    }
}
