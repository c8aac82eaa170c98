/*
 * Runs the procedure "spCash_Remove" for one cash id.
 */
package com.galdenix.bee.bl.procedure;

import com.galdenix.lib.dx.BDM;
import com.galdenix.lib.dx.BProcSimple;
import com.borland.dx.dataset.Variant;

public class spCash_Remove extends BProcSimple {
    /**
     * Unlike the keyed classes, this uses the two-argument constructor and registers "cashid"
     * itself with paramAdd before initParams.
     */
    public spCash_Remove() {
        super(BDM.getDefault(), "spCash_Remove");
        this.paramAdd("cashid", Variant.STRING, PARAM_IN);
        initParams();
    }

    /**
     * The name "cashid" must match the one given to paramAdd in the constructor.
     */
    public void execute(String cashid) throws Exception {
        this.paramSetString("cashid", cashid);
        super.execute();
    }
}
