/*
 * Runs the stored procedure spWO_Close on the default BDM with one STRING input, wono, declared
 * through paramAdd. execute(wono) sets it and runs the call, and any exception goes to the caller.
 */
package com.galdenix.bee.bl.procedure;

import com.galdenix.lib.dx.BDM;
import com.galdenix.lib.dx.BProcSimple;
import com.borland.dx.dataset.Variant;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class spWO_Close extends BProcSimple {

    private static Logger logger = LoggerFactory.getLogger(spWO_Close.class);
    public spWO_Close() {
        super(BDM.getDefault(), "spWO_Close");
        paramAdd("wono", Variant.STRING, PARAM_IN);

        initParams();
    }

    public void execute(String wono) throws Exception {
        paramSetString("wono", wono);
        execute();
    }
}
