/*
 * Binds the name spBatch_New and a single dummy parameter to BProcSimple, on BDM.getDefault() or a
 * given BDM. execute(String) sets that parameter before running the inherited execute().
 */
package com.galdenix.bee.BADashboard.bl.procedure;

import com.galdenix.lib.dx.BDM;
import com.galdenix.lib.dx.BProcSimple;

public class spBatch_New extends BProcSimple {

    public spBatch_New() {
        super(BDM.getDefault(), "spBatch_New", "dummy");
        initParams();
    }

    public spBatch_New(BDM adm) {
        super(adm, "spBatch_New", "dummy");
        initParams();
    }

    public void execute(String dummy) throws Exception {
        paramSetString("dummy", dummy);
        execute();
    }
}
