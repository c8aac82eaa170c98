/*
 * Calls the stored procedure spRecurring_Update on the default BDM with six input parameters
 * declared once in the constructor. Each execute overload fills the parameters by name and then
 * runs the procedure.
 */
package com.galdenix.bee.bl.procedure;

import com.galdenix.lib.dx.BDM;
import com.galdenix.lib.dx.BProcSimple;
import com.borland.dx.dataset.Variant;

import java.math.BigDecimal;

public class SPRecurringUpdate extends BProcSimple {

    public SPRecurringUpdate() {
        super(BDM.getDefault(), "spRecurring_Update");
        paramAdd("p_newno", Variant.STRING, PARAM_IN);
        paramAdd("p_newdesc", Variant.STRING, PARAM_IN);
        paramAdd("p_recurno", Variant.STRING, PARAM_IN);
        paramAdd("p_recurdno", Variant.SHORT, PARAM_IN);
        paramAdd("p_executed", Variant.BOOLEAN, PARAM_IN);
        paramAdd("p_total", Variant.BIGDECIMAL, PARAM_IN);
    // Runs only after all six paramAdd calls, so every parameter is declared before it is
    // initialised.
    initParams();
    }

    public void execute(String p_newno, String p_newdesc, String p_recurno,
    short p_recurdno, boolean p_executed, BigDecimal p_total) throws Exception{
        paramSetString("p_newno", p_newno);
        paramSetString("p_newdesc", p_newdesc);
        paramSetString("p_recurno", p_recurno);
        paramSetShort("p_recurdno", p_recurdno);
        paramSetBoolean("p_executed", p_executed);
        paramSetBigDecimal("p_total", p_total);
        super.execute();
    }
    
    /**
     * Works like the six-argument overload except that this call does not set p_total, so the
     * procedure receives whatever that parameter already holds.
     */
    public void execute(String p_newno, String p_newdesc, String p_recurno,
    short p_recurdno, boolean p_executed) throws Exception{
        paramSetString("p_newno", p_newno);
        paramSetString("p_newdesc", p_newdesc);
        paramSetString("p_recurno", p_recurno);
        paramSetShort("p_recurdno", p_recurdno);
        paramSetBoolean("p_executed", p_executed);
        super.execute();
    }
}
