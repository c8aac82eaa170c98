/*
 * Wraps the spBill_Open stored procedure with one string input, the bill number; execute(billno)
 * sets it by name and then runs the inherited parameterless execute.
 */
package com.galdenix.hospitality.bl.procedure;

import com.borland.dx.dataset.Variant;
import com.galdenix.lib.dx.BDM;
import com.galdenix.lib.dx.BProcSimple;

/**
 * Calls spBill_Open, which opens a closed bill again.
 */
public class spBill_Open extends BProcSimple {

    public spBill_Open() {
        super(BDM.getDefault(), "spBill_Open");
        paramAdd("billno", Variant.STRING, PARAM_IN);
        initParams();
    }

    public void execute(String billno) throws Exception {
        paramSetString("billno", billno);
        execute();
    }
}
