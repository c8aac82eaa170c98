/*
 * Runs spItemID_Update with olditemid and newitemid, two STRING inputs filled from execute's
 * arguments in that order, so the argument order decides which id is treated as old.
 */
package com.galdenix.bee.bl;

import com.galdenix.bee.dl.DM;
import com.galdenix.lib.dx.BProcSimple;
import com.borland.dx.dataset.Variant;

public class spItemID_Update extends BProcSimple{

    public spItemID_Update() {
        super(DM.getDM(), "spItemID_Update");
        paramAdd("olditemid", Variant.STRING, PARAM_IN);
        paramAdd("newitemid", Variant.STRING, PARAM_IN);
        initParams();
    }
    
    public void execute(String olditemid, String newitemid) throws Exception{
        paramSetString("olditemid", olditemid);
        paramSetString("newitemid", newitemid);
        execute();
    }
}
