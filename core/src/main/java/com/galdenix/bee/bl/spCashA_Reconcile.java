/*
 * Runs spCashA_Reconcile with the inputs cashano, isreconciled, reconciledby and reconcileno; only
 * isreconciled is a BOOLEAN, and the other three are STRING.
 */
package com.galdenix.bee.bl;

import com.galdenix.bee.dl.DM;
import com.galdenix.lib.dx.BProcSimple;
import com.borland.dx.dataset.Variant;

public class spCashA_Reconcile extends BProcSimple{

    public spCashA_Reconcile() {
        super(DM.getDM(), "spCashA_Reconcile");
        paramAdd("cashano", Variant.STRING, PARAM_IN);
        paramAdd("isreconciled", Variant.BOOLEAN, PARAM_IN);
        paramAdd("reconciledby", Variant.STRING, PARAM_IN);
        paramAdd("reconcileno", Variant.STRING, PARAM_IN);
        initParams();
    }
    
    /**
     * Binds all four inputs without running the procedure, so the caller can run the inherited
     * execute later with these values in place.
     */
    public void setParameter(String cashano, boolean isReconciled, String reconciledBy, String
            reconcileNo) throws Exception{
        paramSetString("cashano", cashano);
        paramSetBoolean("isreconciled", isReconciled);
        paramSetString("reconciledby", reconciledBy);
        paramSetString("reconcileno", reconcileNo);
    }
    
    /**
     * Binds the same four inputs as setParameter and then runs the procedure in one step.
     */
    public void execute(String cashano, boolean isReconciled, String reconciledBy, String
            reconcileNo) throws Exception{
        paramSetString("cashano", cashano);
        paramSetBoolean("isreconciled", isReconciled);
        paramSetString("reconciledby", reconciledBy);
        paramSetString("reconcileno", reconcileNo);
        execute();
    }
}
