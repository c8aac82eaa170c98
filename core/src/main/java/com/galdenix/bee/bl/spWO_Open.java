/*
 * Wraps spWO_Open with one string input parameter, wono; execute(String) sets that parameter and
 * then runs the inherited execute().
 */
package com.galdenix.bee.bl;

import com.galdenix.bee.dl.DM;
import com.galdenix.lib.dx.BProcSimple;
import com.borland.dx.dataset.Variant;

public class spWO_Open extends BProcSimple {

    public spWO_Open() {
        super(DM.getDM(), "spWO_Open");
        paramAdd("wono", Variant.STRING, PARAM_IN);
        initParams();
    }

    public void execute(String wono) throws Exception {
        paramSetString("wono", wono);
        execute();
    }

}
