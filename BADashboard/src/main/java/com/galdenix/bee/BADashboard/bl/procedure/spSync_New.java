/*
 * Binds the name spSync_New and a single dummy parameter to BProcSimple, on BDM.getDefault() or a
 * given BDM. execute(String) sets that parameter before running the inherited execute().
 */
package com.galdenix.bee.BADashboard.bl.procedure;

import com.galdenix.lib.dx.BDM;
import com.galdenix.lib.dx.BProcSimple;

public class spSync_New extends BProcSimple {

    public spSync_New() {
        super(BDM.getDefault(), "spSync_New", "dummy");
        initParams();
    }

    public spSync_New(BDM adm) {
        super(adm, "spSync_New", "dummy");
        initParams();
    }

    public void execute(String dummy) throws Exception {
        paramSetString("dummy", dummy);
        execute();
    }
}
