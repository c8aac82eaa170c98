package com.galdenix.hospitality.bl.procedure;

import com.borland.dx.dataset.Variant;
import com.galdenix.lib.dx.BDM;
import com.galdenix.lib.dx.BProcSimple;

/**
 * Calls spBillOrder_Cancel, which sends the cancelled lines of a bill's orders to the kitchen
 * (with genwo) and takes them off the bill.
 */
public class SPBillOrder_Cancel extends BProcSimple {

    public SPBillOrder_Cancel() {
        super(BDM.getDefault(), "spBillOrder_Cancel");
        paramAdd("billno", Variant.STRING, PARAM_IN);
        paramAdd("genwo", Variant.BOOLEAN, PARAM_IN);
        initParams();
    }

    public void execute(String billno, boolean genwo) throws Exception {
        paramSetString("billno", billno);
        paramSetBoolean("genwo", genwo);
        execute();
    }
}
