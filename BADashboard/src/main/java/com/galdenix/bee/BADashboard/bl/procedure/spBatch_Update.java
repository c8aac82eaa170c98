/*
 * Wraps spBatch_Update in BProcSimple with one LONG input parameter, batchid, which each
 * constructor adds before initParams(). execute(long) sets batchid and then runs the inherited
 * execute(), so each call uses the id it is given.
 */
package com.galdenix.bee.BADashboard.bl.procedure;

import com.borland.dx.dataset.Variant;
import com.galdenix.lib.dx.BDM;
import com.galdenix.lib.dx.BProcSimple;

public class spBatch_Update extends BProcSimple {

    public spBatch_Update() {
        super(BDM.getDefault(), "spBatch_Update");
        paramAdd("batchid", Variant.LONG, PARAM_IN);
        initParams();
    }

    public spBatch_Update(BDM adm) {
        super(adm, "spBatch_Update");
        paramAdd("batchid", Variant.LONG, PARAM_IN);
        initParams();
    }

    public void execute(long batchid) throws Exception {
        paramSetLong("batchid", batchid);
        execute();
    }
}
