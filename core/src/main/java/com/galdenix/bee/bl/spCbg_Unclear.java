/*
 * Runs spCbg_Unclear with the single STRING input cbgno, which execute fills from its cbgid
 * argument before running.
 */
package com.galdenix.bee.bl;

import com.galdenix.bee.dl.DM;
import com.galdenix.lib.dx.BProcSimple;
import com.borland.dx.dataset.Variant;

public class spCbg_Unclear extends BProcSimple{

    public spCbg_Unclear() {
        super(DM.getDM(), "spCbg_Unclear");
        paramAdd("cbgno", Variant.STRING, PARAM_IN);
        initParams();
    }

    public void execute(String cbgid) throws Exception{
        paramSetString("cbgno", cbgid);
        execute();
    }
}
