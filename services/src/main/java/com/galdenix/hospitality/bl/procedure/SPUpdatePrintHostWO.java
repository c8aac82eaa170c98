/*
 * Wraps the stored procedure with one input parameter, wono. The constructor registers the
 * parameter before initParams, and execute sets it and runs the call, passing any error on.
 */
package com.galdenix.hospitality.bl.procedure;

import com.borland.dx.dataset.Variant;
import com.galdenix.lib.dx.BDM;
import com.galdenix.lib.dx.BProcSimple;

/**
 * Calls spUpdatePrintHostWO, which marks a kitchen order as printed.
 */
public class SPUpdatePrintHostWO extends BProcSimple {

    public SPUpdatePrintHostWO() {
        super(BDM.getDefault(), "spUpdatePrintHostWO");
        paramAdd("wono", Variant.STRING, PARAM_IN);
        initParams();
    }

    public void execute(String wono) throws Exception {
        paramSetString("wono", wono);
        execute();
    }
}
