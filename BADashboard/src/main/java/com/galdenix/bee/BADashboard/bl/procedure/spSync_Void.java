/*
 * Binds spSync_Void and a dummy parameter to BProcSimple, on BDM.getDefault() only.
 * execute(String) sets dummy, then runs the inherited execute().
 */
package com.galdenix.bee.BADashboard.bl.procedure;

import com.galdenix.lib.dx.BDM;
import com.galdenix.lib.dx.BProcSimple;

public class spSync_Void extends BProcSimple {

    public spSync_Void() {
        super(BDM.getDefault(), "spSync_Void", "dummy");
        initParams();
    }

    public void execute(String dummy) throws Exception {
        paramSetString("dummy", dummy);
        execute();
    }
}
