/*
 * Wraps the stored procedure with one input parameter, billmoveno. The constructor registers the
 * parameter before initParams, and execute sets it and runs the call, passing any error on.
 */
package com.galdenix.hospitality.bl.procedure;

import com.borland.dx.dataset.Variant;
import com.galdenix.lib.dx.BDM;
import com.galdenix.lib.dx.BProcSimple;

/**
 * Calls spBillMove_Update, which marks a bill move notice as printed.
 */
public class spBillMove_Update extends BProcSimple {

    public spBillMove_Update() {
        super(BDM.getDefault(), "spBillMove_Update");
        paramAdd("billmoveno", Variant.STRING, PARAM_IN);
        initParams();
    }

    public void execute(String billmoveno) throws Exception {
        paramSetString("billmoveno", billmoveno);
        execute();
    }
}
