/*
 * Wraps the spPOS_Start stored procedure: the constructor declares four inputs (terminal id, shift
 * and user as strings, the amount modal as a BigDecimal), and execute sets all four by name before
 * running the call.
 */
package com.galdenix.hospitality.bl.procedure;

import com.borland.dx.dataset.Variant;
import com.galdenix.lib.dx.BDM;
import com.galdenix.lib.dx.BProcSimple;
import java.math.BigDecimal;

/**
 * Calls spPOS_Start, which opens a cashier session of a terminal, shift and user with its opening
 * cash.
 */
public class spPOS_Start extends BProcSimple {

    public spPOS_Start() {
        super(BDM.getDefault(), "spPOS_Start");
        paramAdd("posid", Variant.STRING, PARAM_IN);
        paramAdd("posshift", Variant.STRING, PARAM_IN);
        paramAdd("usrid", Variant.STRING, PARAM_IN);
        paramAdd("modal", Variant.BIGDECIMAL, PARAM_IN);
        initParams();
    }

    public void execute(String posid, String posshift, String usrid, BigDecimal modal) throws Exception {
        paramSetString("posid", posid);
        paramSetString("posshift", posshift);
        paramSetString("usrid", usrid);
        // modal is declared as Variant.BIGDECIMAL and set with its decimal type.
        paramSetBigDecimal("modal", modal);
        execute();
    }
}
