/*
 * Runs the procedure "spCbg_Unclear" for one record, identified by its "cbgno" string.
 */
package com.galdenix.bee.bl.procedure;

import com.galdenix.lib.dx.BDM;
import com.galdenix.lib.dx.BProcSimple;
import com.borland.dx.dataset.Variant;

public class spCbg_Unclear extends BProcSimple {
    public spCbg_Unclear() {
        super(BDM.getDefault(), "spCbg_Unclear");
        this.paramAdd("cbgno", Variant.STRING, PARAM_IN);
        initParams();
    }

    /**
     * The argument is called cbgid but is stored under the "cbgno" parameter, the same name
     * spCbg_Clear uses.
     */
    public void execute(String cbgid) throws Exception {
        this.paramSetString("cbgno", cbgid);
        super.execute();
    }
}
