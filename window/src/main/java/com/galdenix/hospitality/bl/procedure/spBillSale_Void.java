/*
 * Wraps the spBillSale_Void stored procedure: the constructor declares two string inputs, and
 * execute(billno, saleno) fills them by name before running the call.
 */
package com.galdenix.hospitality.bl.procedure;

import com.borland.dx.dataset.Variant;
import com.galdenix.lib.dx.BDM;
import com.galdenix.lib.dx.BProcSimple;

/**
 * Calls spBillSale_Void, which takes a voided invoice off its bill.
 */
public class spBillSale_Void extends BProcSimple {

    public spBillSale_Void() {
        super(BDM.getDefault(), "spBillSale_Void");
        paramAdd("billno", Variant.STRING, PARAM_IN);
        paramAdd("saleno", Variant.STRING, PARAM_IN);
        initParams();
    }

    /**
     * Sets both inputs, then runs the parameterless execute inherited from BProcSimple.
     */
    public void execute(String billno, String saleno) throws Exception {
        paramSetString("billno", billno);
        paramSetString("saleno", saleno);
        execute();
    }
}
