/*
 * Wraps the stored procedure with one input parameter, checkerno. The constructor registers the
 * parameter before initParams, and execute sets it and runs the call, passing any error on.
 */
package com.galdenix.hospitality.bl.procedure;

import com.borland.dx.dataset.Variant;
import com.galdenix.lib.dx.BDM;
import com.galdenix.lib.dx.BProcSimple;

/**
 * Calls spChecker_Update, which marks a table check as printed.
 */
public class spChecker_Update extends BProcSimple {

    public spChecker_Update() {
        super(BDM.getDefault(), "spChecker_Update");
        paramAdd("checkerno", Variant.STRING, PARAM_IN);
        initParams();
    }

    public void execute(String checkerno) throws Exception {
        paramSetString("checkerno", checkerno);
        execute();
    }
}
